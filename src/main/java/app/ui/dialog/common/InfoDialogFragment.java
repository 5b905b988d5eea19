/*
 * Shows a one-button message dialog whose title, message and button label come from the strings
 * that newInstance stores in the fragment arguments. A static flag shared by every instance limits
 * the class to one live dialog: newInstance claims it, and onDismiss releases it.
 */
package app.ui.dialog.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.dialog2.DialogViews;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

public class InfoDialogFragment extends DialogFragment {

    /**
     * Shared across all instances; true from a successful newInstance call until the dialog is
     * dismissed.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of InfoDialogFragment, or null if one is already showing
     */
    public static InfoDialogFragment newInstance(String title, String content, String acceptButton){
        // compareAndSet tests and claims the flag in one atomic step, so of two calls only the
        // first gets a fragment and the second gets null.
        if(isShowing.compareAndSet(false, true)) {
            InfoDialogFragment fragment = new InfoDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("content", content);
            args.putString("acceptButton", acceptButton);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getArguments().getString("content"));
        TextView titleTextView = DialogViews.createTitleView(getActivity(), getArguments().getString("title"));
        builder.setCustomTitle(titleTextView);
        // The button label is read back from the arguments like the title and message, and
        // pressing it only dismisses the dialog.
        builder.setPositiveButton(getArguments().getString("acceptButton"), new DismissDialogInterfaceOnClickListener());
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing.set(false);
    }

}
