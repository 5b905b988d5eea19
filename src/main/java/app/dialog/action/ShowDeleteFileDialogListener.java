/*
 * Opens the delete-file dialog for one file name and then closes the dialog the click came from.
 * The fragment manager, name and optional dialog are captured at construction and used unchanged
 * on every click.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.DeleteFileDialog;

/**
 * Listener class that is used to load the 'delete file' dialog and dismiss the
 * current dialog (if it is provided).
 *
 */
public class ShowDeleteFileDialogListener implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private String fileName;
    private DialogFragment dialog;

    /**
     * Only the dialog is optional. The file name is passed to DeleteFileDialog.create as it
     * stands, and the fragment manager is used unchecked whenever create returns a dialog.
     */
    public ShowDeleteFileDialogListener(FragmentManager fragmentManager, String fileName, DialogFragment dialog) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
    }

    /**
     * Shows the delete dialog for the stored file name first, then dismisses the current dialog. A
     * null factory result shows nothing, and a null current dialog is skipped.
     */
    @Override
    public void onClick(View view) {
        DialogFragment deleteFileDialog = DeleteFileDialog.create(fileName);
        if (deleteFileDialog != null) {
            deleteFileDialog.show(fragmentManager, DeleteFileDialog.class.getName());
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
