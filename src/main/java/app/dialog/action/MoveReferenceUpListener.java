/*
 * Moves one page reference a place up in the page-references editing activity on click, then
 * closes an optional dialog. The activity and index are captured once, and onClick calls
 * moveReferenceUp before dismissing.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

/**
 * Listener class that moves a page reference up and dismisses the dialog (if it is provided).
 */
public class MoveReferenceUpListener implements View.OnClickListener {

    private PageReplacementEditPageReferencesActivity activity;
    private int pageIndex;
    private DialogFragment dialog;

    public MoveReferenceUpListener(
            PageReplacementEditPageReferencesActivity activity, int pageIndex, DialogFragment dialog) {

        this.activity = activity;
        this.pageIndex = pageIndex;
        this.dialog = dialog;
    }

    /**
     * Moves the reference at the index fixed at construction up, then dismisses. The list must not
     * have shifted since the dialog was built.
     */
    @Override
    public void onClick(View view) {
        activity.moveReferenceUp(pageIndex);

        // The dialog is optional, but the activity above has no such check.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
