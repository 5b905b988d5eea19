/*
 * Asks the user to confirm deleting a dataset file, with the file name as the dialog title. The
 * name passes through the fragment arguments to onCreateDialog, where the delete button gets a
 * DeleteFileListener for that name and cancel only closes the dialog. A static flag lets only one
 * instance exist until onDismiss clears it.
 */
package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.open.DeleteFileListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

public class DeleteFileDialogFragment extends DialogFragment {

    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of DeleteFileDialogFragment, or null if one is already showing
     * @param fileName the name of the file to delete, shown as the title of the dialog
     */
    public static DeleteFileDialogFragment newInstance(String fileName){
        // Atomically claims the flag; a second call before dismissal returns null, so callers must
        // check the result before showing it.
        if(isShowing.compareAndSet(false, true)) {
            DeleteFileDialogFragment fragment = new DeleteFileDialogFragment();
            Bundle args = new Bundle();
            args.putString("fileName", fileName);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String fileName = getArguments().getString("fileName");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_delete_file);
        TextView titleTextView = DialogViews.createTitleView(getActivity(), fileName);
        builder.setCustomTitle(titleTextView);
        // Only the positive button acts on the file; it receives the name read from the arguments
        // above.
        builder.setPositiveButton(R.string.btn_delete, new DeleteFileListener(getActivity(), fileName));
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing.set(false);
    }

}
