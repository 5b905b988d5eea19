package app.dialog.action;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

/**
 * Listener class that applies the confirmed dialog action to a page reference.
 *
 */
public class RemovePageReferenceListener implements DialogInterface.OnClickListener {

    private PageReplacementEditPageReferencesActivity activity;
    private int pageIndex;

    public RemovePageReferenceListener(PageReplacementEditPageReferencesActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    /**
     * Calls removeReference on the stored index. With a null activity the click does nothing,
     * and the dialog is not dismissed here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.removeReference(pageIndex);
        }
    }
}
