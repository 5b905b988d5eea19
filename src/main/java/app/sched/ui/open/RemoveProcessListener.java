package app.sched.ui.open;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

/**
 * Calls removeProcess on the editor for index when confirmed. A null activity makes the click do
 * nothing.
 */
public class RemoveProcessListener implements DialogInterface.OnClickListener {

    private ContiguousMemoryAllocationEditProcessesActivity activity;
    private int index;

    public RemoveProcessListener(ContiguousMemoryAllocationEditProcessesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity != null) {
            this.activity.removeProcess(this.index);
        }
    }
}
