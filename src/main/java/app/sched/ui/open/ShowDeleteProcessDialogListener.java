/*
 * Click handler that opens a DeleteProcessDialogFragment for a process index fixed at construction
 * and then dismisses the stored dialog. The new dialog is shown before the old one is dismissed,
 * and a null stored dialog only skips the dismissal.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialog.fragments.DeleteProcessDialogFragment;

/**
 * Opens DeleteProcessDialogFragment for index, then closes the dialog that held the click.
 */
public class ShowDeleteProcessDialogListener implements View.OnClickListener {

    /**
     * Dialog that held the click; it may be null and is dismissed after every click.
     */
    private DialogFragment fragment;
    private FragmentManager fragmentManager;
    private int index;

    public ShowDeleteProcessDialogListener(FragmentManager fragmentManager, int index, DialogFragment fragment) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The int index is passed on unchanged, with no range check here.
        DialogFragment newFragment = DeleteProcessDialogFragment.newInstance(index);
        // A null from newInstance skips showing. The current fragment is still dismissed.
        if(newFragment != null){
            // The class name serves as the fragment tag.
            newFragment.show(this.fragmentManager, DeleteProcessDialogFragment.class.getName());
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
