package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

/**
 * Listener class that removes a page reference and dismisses the dialog (if it is provided).
 */
public class PageReferenceFirstActionListener implements View.OnClickListener {

    private PageReplacementEditPageReferencesActivity activity;
    private int pageIndex;
    private DialogFragment dialog;

    public PageReferenceFirstActionListener(
            PageReplacementEditPageReferencesActivity activity, int pageIndex, DialogFragment dialog) {

        this.activity = activity;
        this.pageIndex = pageIndex;
        this.dialog = dialog;
    }

    /**
     * Removes the reference at the index fixed at construction, then dismisses. The list must not
     * have shifted since the dialog was built.
     */
    @Override
    public void onClick(View view) {
        activity.removeReference(pageIndex);

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
