/*
 * Handles the confirm button of a delete dialog. It deletes the named file through FileManager,
 * passes the deleted name to a configuration screen, and reports the result in a toast. If the
 * file is missing, the error is toasted and logged and the dialog is not dismissed here.
 */
package app.dialog.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementConfigurationActivity;

import app.file.errors.FileNotFoundError;
import app.file.ops.FileManager;

/**
 * Listener class used to remove a page references file.
 *
 */
public class DeleteFileListener implements DialogInterface.OnClickListener {

    private Activity activity;
    private String fileName;

    public DeleteFileListener(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Suffix added to both toasts, for example " - refs.csv". With a null name the message
        // shows only the resource text.
        String name = fileName != null ? " - " + fileName : "";

        try {
            new FileManager().deleteFile(activity, fileName);

            if (activity instanceof PageReplacementConfigurationActivity) {
                // update page file name if necessary
                PageReplacementConfigurationActivity configurationActivity =
                        (PageReplacementConfigurationActivity) activity;
                // Reached only after deleteFile returned; the old name is passed with a null
                // replacement.
                configurationActivity.updatePageReferencesFile(fileName, null);
            }

            Toast.makeText(activity, activity.getString(
                    R.string.file_menu_file_deleted) +
                    name, Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } catch (FileNotFoundError e) {
            Toast.makeText(activity, activity.getString(
                    R.string.error_file_not_found) + name, Toast.LENGTH_LONG).show();
            Log.e(DeleteFileListener.class.getName(), e.getMessage(), e);
        }
    }
}
