/*
 * Click handler that launches the page-references editor screen with the file name as the
 * "fileName" extra. It then closes the originating dialog if one was given.
 */
package app.dialog.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

/**
 * Listener class that opens the page references editor activity.
 *
 */
public class OpenPageEditorListener implements View.OnClickListener {

    private String fileName;
    private DialogFragment dialog;
    private Context context;

    public OpenPageEditorListener(Context context) {
        // Opens the editor with no file name and no dialog to dismiss, so the extra is null.
        this(context, null, null);
    }

    public OpenPageEditorListener(
            Context context, String fileName, DialogFragment dialog) {

        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // start the page references editor activity
        Intent intent = new Intent(context, PageReplacementEditPageReferencesActivity.class);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);

        // The dialog is optional; only the three-argument constructor supplies it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
