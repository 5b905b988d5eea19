/*
 * Opens the delete-reference dialog for one page reference index and then closes the dialog the
 * click came from. The index, fragment manager and optional dialog are captured once, and each
 * click builds a fresh dialog from them.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.DeleteReferenceDialog;

/**
 * Listener class that is used to load the 'delete page reference' dialog and dismiss the
 * current dialog (if it is provided).
 *
 */
public class ShowDeleteReferenceDialogListener implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * A plain int with no range check. It must still point at the intended reference when the
     * click happens, because it is not re-read from the list.
     */
    private int pageIndex;
    private DialogFragment dialog;

    public ShowDeleteReferenceDialogListener(FragmentManager fragmentManager, int pageIndex, DialogFragment dialog) {
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.pageIndex = pageIndex;
    }

    /**
     * Shows the delete dialog for the stored reference index first, then dismisses the current
     * dialog. A null factory result shows nothing, and a null current dialog is skipped.
     */
    @Override
    public void onClick(View view) {
        DialogFragment deletePageDialog = DeleteReferenceDialog.create(pageIndex);
        if (deletePageDialog != null) {
            deletePageDialog.show(fragmentManager, DeleteReferenceDialog.class.getName());
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
