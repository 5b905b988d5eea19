package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.fragments.DeleteFileDialogFragment;

/**
 * Opens DeleteFileDialogFragment for key, then closes the dialog that held the click.
 */
public class ShowDeleteFileDialogListener implements View.OnClickListener {

    private DialogFragment fragment;
    private FragmentManager fragmentManager;
    private String key;

    public ShowDeleteFileDialogListener(FragmentManager fragmentManager, String key, DialogFragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = DeleteFileDialogFragment.newInstance(key);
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
