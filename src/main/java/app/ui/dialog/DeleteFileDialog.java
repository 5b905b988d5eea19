/*
 * Confirms deletion of one file. The file name is the title and a fixed string resource is the
 * body. Delete hands the name and the host activity to DeleteFileListener, while Cancel only
 * closes the dialog. The static flag stops a second instance from being created until onDismiss
 * clears it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.DeleteFileListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * Delete file dialog.
 */
public class DeleteFileDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Builder method.
     * @param fileName File name to delete.
     * @return Dialog with the given parameters.
     */
    public static DeleteFileDialog create(String fileName) {

        // Returns null while a delete confirmation is already open, so callers must null-check
        // before showing.
        if(active.compareAndSet(false, true)) {
            DeleteFileDialog instance = new DeleteFileDialog();
            Bundle args = new Bundle();

            // Add file name to arguments
            args.putString("fileName", fileName);
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * The name is read back under the same "fileName" key that create() writes. If one key changes
     * without the other, the title and DeleteFileListener both receive null.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Retrieve file name
        String fileName = this.getArguments().getString("fileName");

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Message from resource
        builder.setMessage(R.string.dialog_delete_file);

        // File name as title
        View dialogTitle = DialogViews.createTitleView(this.getActivity(), fileName);
        builder.setCustomTitle(dialogTitle);

        // Actions
        builder.setPositiveButton(R.string.btn_delete, new DeleteFileListener(this.getActivity(), fileName));
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting the flag after dismissal allows a new confirmation to be created.
        active.set(false);
    }
}
