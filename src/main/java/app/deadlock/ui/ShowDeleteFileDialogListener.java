/*
 * Wires a click to the delete-file dialog. The constructor stores a fragment manager, a file name,
 * a directory code and an optional source dialog. onClick passes the name and code to
 * DeleteFileDialog.newInstance, shows the result under that class's name, and then dismisses the
 * source dialog.
 */
package app.deadlock.ui;

import android.view.View;

import app.simulator.dialog.DeleteFileDialog;

/**
 * Opens a DeleteFileDialog for fileName in the directory of directoryCode, then dismisses the
 * dialog passed in, if any.
 */
public class ShowDeleteFileDialogListener implements View.OnClickListener{

    private androidx.fragment.app.DialogFragment dialog;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private String fileName;
    /**
     * Only forwarded to newInstance on click. This class gives the number no meaning of its own
     * and checks no range.
     */
    private int directoryCode;

    public ShowDeleteFileDialogListener(androidx.fragment.app.FragmentManager fragmentManager,
                                   String fileName,
                                   int directoryCode,
                                   androidx.fragment.app.DialogFragment dialog){
        this.dialog = dialog;
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
        this.directoryCode = directoryCode;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.DialogFragment d = DeleteFileDialog.newInstance(this.fileName, this.directoryCode);
        if(d != null)
            d.show(this.fragmentManager, DeleteFileDialog.class.getName());
        if(this.dialog != null)
            this.dialog.dismiss();
    }
}
