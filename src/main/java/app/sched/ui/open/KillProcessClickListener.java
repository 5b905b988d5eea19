/*
 * Click handler for the simulation screen that calls removeFrame with a stored position on the
 * activity and then dismisses the dialog that offered the action. Both references may be null and
 * are checked separately.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationAlgorithmSimulationActivity;

/**
 * Calls removeFrame at position on the simulation screen, then closes the dialog. A null activity
 * skips removal but still dismisses.
 */
public class KillProcessClickListener implements View.OnClickListener {

    /**
     * The position and dialog below are fixed at construction, so every click repeats the same
     * removal.
     */
    private ContiguousMemoryAllocationAlgorithmSimulationActivity activity;
    private int position;
    private DialogFragment fragment;

    public KillProcessClickListener(ContiguousMemoryAllocationAlgorithmSimulationActivity activity,
                                       int position, DialogFragment fragment) {
        this.activity = activity;
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.activity != null) {
            // position is passed on unchanged; this class does no range check of its own.
            this.activity.removeFrame(position);
        }
        // Checked independently of the activity, so the dialog closes even when no removal took
        // place.
        if (this.fragment != null) {
            this.fragment.dismiss();
        }
    }
}
