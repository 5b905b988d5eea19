/*
 * Click handler that opens a FileRenameDialog and then dismisses the dialog that held the click.
 * fileName and keepOld are fixed at construction and passed, in that order, as the two arguments
 * of newInstance.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.fragments.FileRenameDialog;

/**
 * Opens FileRenameDialog with fileName and keepOld, then closes the dialog that held the click.
 */
public class ShowFileRenameDialogListener implements View.OnClickListener {

    /**
     * Dialog that held the click; it may be null, which only skips the dismissal.
     */
    private DialogFragment fragment;
    private FragmentManager fragmentManager;
    private String fileName;
    private boolean keepOld;

    public ShowFileRenameDialogListener(FragmentManager fragmentManager, String fileName, boolean keepOld, DialogFragment fragment) {
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
        this.keepOld = keepOld;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = FileRenameDialog.newInstance(fileName, keepOld);
        // A null from newInstance only skips showing. The tag is the class name.
        if(newFragment != null){
            newFragment.show(this.fragmentManager, FileRenameDialog.class.getName());
        }
        // Runs whether or not a new dialog was shown, so the old dialog always closes when one was
        // given.
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
