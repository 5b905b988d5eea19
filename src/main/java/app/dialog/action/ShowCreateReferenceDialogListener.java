/*
 * Opens the create-reference dialog from CreateReferenceDialog.create for an optional page index,
 * then closes the dialog the click came from, if any. The constructors chain from one argument to
 * three, filling missing values with null. onClick shows the new dialog through the stored
 * fragment manager under its class name.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.CreateReferenceDialog;

/**
 * Listener class that is used to load the page dialog and dismiss the current dialog (if it is
 * provided).
 *
 */
public class ShowCreateReferenceDialogListener implements View.OnClickListener {

    /**
     * Not null-checked anywhere, so it must be set whenever create returns a dialog.
     */
    private FragmentManager fragmentManager;
    /**
     * May be null. The one-argument constructor leaves both this and the dialog null, and the
     * two-argument one leaves the dialog null.
     */
    private Integer pageIndex;
    private DialogFragment dialog;

    public ShowCreateReferenceDialogListener(FragmentManager fragmentManager) {
        this(fragmentManager, null);
    }

    public ShowCreateReferenceDialogListener(FragmentManager fragmentManager, Integer pageIndex) {
        this(fragmentManager, pageIndex, null);
    }

    /**
     * All three values are stored as given. This is the only constructor that sets fields, so any
     * added field must be assigned here for the shorter constructors to get it.
     */
    public ShowCreateReferenceDialogListener(FragmentManager fragmentManager, Integer pageIndex, DialogFragment dialog) {
        this.fragmentManager = fragmentManager;
        this.pageIndex = pageIndex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Shows the reference dialog for the stored index before dismissing the optional current
        // dialog. A null factory result shows nothing.
        DialogFragment createPageDialog = CreateReferenceDialog.create(pageIndex);
        if (createPageDialog != null) {
            createPageDialog.show(fragmentManager, CreateReferenceDialog.class.getName());
        }

        // Dismissal comes after show, so the current dialog closes even when no new dialog was
        // created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
