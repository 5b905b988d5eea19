package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.DeleteFileListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * A {@link DialogFragment} subclass to delete a file.
 */
public class DeleteFileDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Creates a new instance of {@link DeleteFileDialog}.
     *
     * @param fileName      Name of the file to delete.
     * @param directoryCode Directory code to identify the file location.
     *
     * @return {@link DeleteFileDialog} to show in another
     */
    public static DeleteFileDialog newInstance(final String fileName,
                                               final int directoryCode) {
        // Return null if the dialog is being shown
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and show the returned fragment.
            return null;
        }

        // Create a new instance of DeleteFileDialog setting arguments
        final DeleteFileDialog fragment = new DeleteFileDialog();

        // Add arguments to create the dialog
        final Bundle bundle = new Bundle();
        // The file name titles the dialog. It is also passed to DeleteFileListener with
        // directoryCode, which tells which directory holds the file.
        bundle.putString("fileName", fileName);
        bundle.putInt("directoryCode", directoryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get arguments
        final String fileName =
                this.getArguments().getString("fileName");
        // getInt would give 0 for a missing key, but newInstance always stores it.
        final int directoryCode =
                this.getArguments().getInt("directoryCode");

        // Create the builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.dialog_delete_file);
        builder.setCustomTitle(DialogViews.createTitleView(this.getActivity(),
                fileName));
        // Set a listener to the 'delete' button, which deletes the file
        builder.setPositiveButton(R.string.btn_delete,
                new DeleteFileListener(this.getActivity(), fileName, directoryCode));
        builder.setNegativeButton(R.string.btn_cancel,
                new DismissDialogInterfaceOnClickListener());

        // Return new dialog
        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset after super.onDismiss. This is the only place it goes back to false.
        isShowing.set(false);
    }
}
