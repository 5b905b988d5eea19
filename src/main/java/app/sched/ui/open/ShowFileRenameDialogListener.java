package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.fragments.FileRenameDialog;

/**
 * Opens FileRenameDialog with key and flag, then closes the dialog that held the click.
 */
public class ShowFileRenameDialogListener implements View.OnClickListener {

    private DialogFragment fragment;
    private FragmentManager fragmentManager;
    private String key;
    private boolean flag;

    public ShowFileRenameDialogListener(FragmentManager fragmentManager, String key, boolean flag, DialogFragment fragment) {
        this.fragmentManager = fragmentManager;
        this.key = key;
        this.flag = flag;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = FileRenameDialog.newInstance(key, flag);
        // A null from newInstance only skips showing. The tag is the class name.
        if(newFragment != null){
            newFragment.show(this.fragmentManager, FileRenameDialog.class.getName());
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
