package app.deadlock.ui;

import android.view.View;

import app.simulator.dialog.DeleteFileDialog;

/**
 * Opens a DeleteFileDialog built from title and value, then dismisses the dialog passed in, if
 * any.
 */
public class ShowNamedDialogListener implements View.OnClickListener{

    private androidx.fragment.app.DialogFragment dialog;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private String title;
    private int value;

    public ShowNamedDialogListener(androidx.fragment.app.FragmentManager fragmentManager,
                                   String title,
                                   int value,
                                   androidx.fragment.app.DialogFragment dialog){
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.title = title;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.DialogFragment d = DeleteFileDialog.newInstance(this.title, this.value);
        if(d != null)
            d.show(this.fragmentManager, DeleteFileDialog.class.getName());
        if(this.dialog != null)
            this.dialog.dismiss();
    }
}
