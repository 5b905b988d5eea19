/*
 * Turns a click into the delete-process dialog for one process index. The index and fragment
 * manager are captured at construction, and onClick hands the index to
 * DeleteProcessDialog.newInstance, shows what it returns, and closes the source dialog afterwards.
 */
package app.deadlock.ui;

import android.view.View;

import app.simulator.dialog.DeleteProcessDialog;

/**
 * Opens a DeleteProcessDialog for index, tagged with that dialog's class name, then dismisses the
 * dialog passed in. A null dialog is allowed.
 */
public class ShowDeleteProcessDialogListener implements View.OnClickListener{

    private androidx.fragment.app.DialogFragment dialog;
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * A primitive int, so unlike the nullable Integer in the create listeners there is always an
     * index. No bounds check is made before it reaches newInstance.
     */
    private int index;

    public ShowDeleteProcessDialogListener(androidx.fragment.app.FragmentManager fragmentManager,
                                   int index,
                                   androidx.fragment.app.DialogFragment dialog){
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.DialogFragment d = DeleteProcessDialog.newInstance(this.index);
        if(d != null)
            d.show(this.fragmentManager, DeleteProcessDialog.class.getName());
        if(this.dialog != null)
            this.dialog.dismiss();
    }
}
