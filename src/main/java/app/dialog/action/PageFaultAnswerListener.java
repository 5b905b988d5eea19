/*
 * Hands a requested page and a boolean answer, both fixed at construction, to the page replacement
 * simulation activity when a dialog button is pressed, and then closes that dialog.
 */
package app.dialog.action;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementAlgorithmSimulationActivity;

/**
 * Listener class that records the user's answer to the page fault question.
 */
public class PageFaultAnswerListener implements DialogInterface.OnClickListener {

    private PageReplacementAlgorithmSimulationActivity activity;
    private String requestedPage;
    /**
     * onClick ignores which, so the recorded answer depends only on this flag. A dialog offering
     * both answers needs one instance per button.
     */
    private boolean answer;

    public PageFaultAnswerListener(PageReplacementAlgorithmSimulationActivity activity,
                                 String requestedPage, boolean answer) {
        this.activity = activity;
        this.requestedPage = requestedPage;
        this.answer = answer;
    }

    /**
     * Passes the requested page and answer flag fixed at construction to the activity, then closes
     * the dialog whichever button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recordPageFault(requestedPage, answer);
        dialog.dismiss();
    }
}
