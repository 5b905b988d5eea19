/*
 * Asks the user to confirm removing a process identified by its reference index. newInstance
 * stores the index in the arguments, and onCreateDialog uses it both for the title and for the
 * RemoveProcessListener on the delete button, which also needs the host
 * ContiguousMemoryAllocationEditProcessesActivity. A static flag lets only one instance exist
 * until onDismiss clears it.
 */
package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.open.RemoveProcessListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

public class DeleteProcessDialogFragment extends DialogFragment {

    /**
     * Shared by all instances; true from a successful newInstance call until dismissal.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of DeleteProcessDialogFragment, or null if one is already showing
     */
    public static DeleteProcessDialogFragment newInstance(int referenceIndex){
        if(isShowing.compareAndSet(false, true)) {
            DeleteProcessDialogFragment fragment = new DeleteProcessDialogFragment();
            Bundle args = new Bundle();
            args.putInt("referenceIndex", referenceIndex);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The -1 default is returned only when the key is absent, and newInstance always stores
        // it.
        int referenceIndex = getArguments().getInt("referenceIndex", -1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_delete_process);
        // The title shows the reference index formatted into the R.string.process text.
        TextView titleTextView = DialogViews.createTitleView(getActivity(),
                getString(R.string.process, referenceIndex));
        builder.setCustomTitle(titleTextView);
        // Casting getActivity() throws ClassCastException unless the host is a
        // ContiguousMemoryAllocationEditProcessesActivity.
        builder.setPositiveButton(R.string.btn_delete, new RemoveProcessListener(
                (ContiguousMemoryAllocationEditProcessesActivity)getActivity(), referenceIndex));
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the next newInstance call return a fragment.
        isShowing.set(false);
    }

}
