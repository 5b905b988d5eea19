/*
 * Click handler that opens a DeleteFileDialogFragment for a file name fixed at construction and
 * then dismisses the stored dialog. The new dialog is shown before the old one is dismissed, and a
 * null stored dialog only skips the dismissal.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.fragments.DeleteFileDialogFragment;

/**
 * Opens DeleteFileDialogFragment for fileName, then closes the dialog that held the click.
 */
public class ShowDeleteFileDialogListener implements View.OnClickListener {

    /**
     * Dialog that held the click; it may be null and is dismissed after every click.
     */
    private DialogFragment fragment;
    private FragmentManager fragmentManager;
    private String fileName;

    public ShowDeleteFileDialogListener(FragmentManager fragmentManager, String fileName, DialogFragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // fileName is handed on exactly as it was given to the constructor.
        DialogFragment newFragment = DeleteFileDialogFragment.newInstance(fileName);
        // A null from newInstance skips showing. The current fragment is still dismissed.
        if(newFragment != null){
            // The class name serves as the fragment tag.
            newFragment.show(this.fragmentManager, DeleteFileDialogFragment.class.getName());
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
