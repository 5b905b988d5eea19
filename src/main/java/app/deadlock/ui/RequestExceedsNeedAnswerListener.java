/*
 * Relays an answer, fixed at construction, from a dialog on the simulation screen to the activity.
 * The button index is ignored, so each button needs its own instance with its own flag.
 */
package app.deadlock.ui;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

/**
 * Passes flag to processRequestExceedsNeedAnswer and closes the dialog. A null activity skips
 * recording, but the dialog still closes.
 */
public class RequestExceedsNeedAnswerListener implements DialogInterface.OnClickListener {

    private DeadlockAvoidanceAlgorithmSimulationActivity activity;
    /**
     * This is the only value that differs between instances bound to the same activity.
     */
    private boolean flag;

    public RequestExceedsNeedAnswerListener(DeadlockAvoidanceAlgorithmSimulationActivity activity, boolean flag){
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.activity != null){
            this.activity.processRequestExceedsNeedAnswer(this.flag);
        }
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
