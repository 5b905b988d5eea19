/*
 * Turns a click into the delete-resource dialog for one resource index. The constructor captures
 * the fragment manager, the index and an optional source dialog. onClick builds the dialog from
 * the index, shows it under its class name, and dismisses the source dialog only afterwards.
 */
package app.deadlock.ui;

import android.view.View;

import app.simulator.dialog.DeleteResourceDialog;

/**
 * Opens a DeleteResourceDialog for index, tagged with that dialog's class name, then dismisses the
 * dialog passed in. A null dialog is allowed.
 */
public class ShowDeleteResourceDialogListener implements View.OnClickListener{

    private androidx.fragment.app.DialogFragment dialog;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Stored as a plain int with no range check, then passed unchanged to
     * DeleteResourceDialog.newInstance on every click.
     */
    private int index;

    public ShowDeleteResourceDialogListener(androidx.fragment.app.FragmentManager fragmentManager,
                                   int index,
                                   androidx.fragment.app.DialogFragment dialog){
        this.fragmentManager = fragmentManager;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.DialogFragment d = DeleteResourceDialog.newInstance(this.index);
        if(d != null)
            d.show(this.fragmentManager, DeleteResourceDialog.class.getName());
        if(this.dialog != null)
            this.dialog.dismiss();
    }
}
