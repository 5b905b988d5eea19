package app.dialog.action;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementAlgorithmSimulationActivity;

/**
 * Listener class used to trigger the page replacement action confirmation.
 */
public class ActionConfirmListener implements DialogInterface.OnClickListener {

    private PageReplacementAlgorithmSimulationActivity activity;
    private String fileName;
    private boolean overwrite;

    public ActionConfirmListener(PageReplacementAlgorithmSimulationActivity activity,
                                 String fileName, boolean overwrite) {
        this.activity = activity;
        this.fileName = fileName;
        this.overwrite = overwrite;
    }

    /**
     * Passes the file name and overwrite flag fixed at construction to the activity, then closes
     * the dialog whichever button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recordPageFault(fileName, overwrite);
        dialog.dismiss();
    }
}
