/*
 * On confirm, reads each seek bar's position into an int array in bar order. It passes the array
 * with the stored index to the simulation activity's requestResources, then dismisses the dialog.
 */
package app.deadlock.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

public class SeekBarArrayConfirmListener implements DialogInterface.OnClickListener {

    private DeadlockAvoidanceAlgorithmSimulationActivity activity;
    private int index;
    private SeekBar[] seekBars;

    public SeekBarArrayConfirmListener(DeadlockAvoidanceAlgorithmSimulationActivity activity,
                                       int index, SeekBar[] seekBars) {
        this.activity = activity;
        this.index = index;
        this.seekBars = seekBars;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity != null) {
            // One entry per bar, in array order. For example, bars at 0, 2 and 1 give {0, 2, 1}.
            int[] requestedAmountOfResources = new int[this.seekBars.length];
            for (int j = 0; j < this.seekBars.length; j++)
                requestedAmountOfResources[j] = this.seekBars[j].getProgress();
            activity.requestResources(this.index, requestedAmountOfResources);
        }
        // The dialog is dismissed even when no activity was given.
        if (dialogInterface != null)
            dialogInterface.dismiss();
    }
}
