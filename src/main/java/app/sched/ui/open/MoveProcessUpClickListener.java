/*
 * Click handler for the process editor that moves the process at a stored index one step up
 * through the activity and then closes the dialog that offered the action. The index is fixed at
 * construction, so a listener built for a row keeps using that index even if the list changes
 * meanwhile.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

/**
 * Calls moveProcessUp for index, then closes the dialog if one was given. The activity is used
 * without a null check.
 */
public class MoveProcessUpClickListener implements View.OnClickListener {

    private ContiguousMemoryAllocationEditProcessesActivity activity;
    private int index;
    private DialogFragment fragment;

    public MoveProcessUpClickListener(ContiguousMemoryAllocationEditProcessesActivity activity, int index, DialogFragment fragment) {
        this.activity = activity;
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The move happens before the dismissal; the activity must be non-null here.
        this.activity.moveProcessUp(this.index);
        if (this.fragment != null) {
            this.fragment.dismiss();
        }
    }
}
