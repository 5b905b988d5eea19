/*
 * Opens the rename-file dialog for one file name, with a keepOld flag, and then closes the dialog
 * the click came from. The constructor captures all four values, and onClick passes the name and
 * flag to RenameFileDialog.create and shows the result under its class name.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.RenameFileDialog;

/**
 * Listener class that is used to load the 'rename file' dialog and dismiss the current dialog
 * (if it is provided).
 */
public class ShowRenameFileDialogListener implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private String fileName;
    private boolean keepOld;
    private DialogFragment dialog;

    public ShowRenameFileDialogListener(
            FragmentManager fragmentManager, String fileName, boolean keepOld, DialogFragment dialog) {

        // None of the values is checked. The fragment manager must be non-null whenever create
        // returns a dialog, and the dialog may be null.
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
        this.keepOld = keepOld;
        this.dialog = dialog;
    }

    /**
     * The keepOld flag is handed to the rename dialog unchanged. That dialog is shown before the
     * current one is dismissed, and a null factory result or null current dialog is skipped.
     */
    @Override
    public void onClick(View view) {
        DialogFragment renameFileDialog = RenameFileDialog.create(fileName, keepOld);
        if (renameFileDialog != null) {
            renameFileDialog.show(fragmentManager, RenameFileDialog.class.getName());
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
