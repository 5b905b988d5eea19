/*
 * Confirmation handler for deleting a saved process file. It removes the file through
 * ProcessSizeStore, tells a configuration activity host to replace that name with null, and
 * reports the result in a toast. When the file is missing, it shows an error and logs it instead.
 */
package app.sched.ui.open;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.file.errors.FileNotFoundError;
import app.records.triple.ProcessSizeStore;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationConfigurationActivity;

public class DeleteFileListener implements DialogInterface.OnClickListener {

    private Activity activity;
    private String fileName;

    public DeleteFileListener(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Suffix added to toast messages, e.g. " - jobs.csv"; it is empty when no name was given.
        String fileNameTextPart = this.fileName != null ? " - " + this.fileName : "";
        try {
            new ProcessSizeStore().delete(this.activity, this.fileName);
            // The host is told about the change only after the store call returned without an
            // exception.
            if (this.activity instanceof ContiguousMemoryAllocationConfigurationActivity) {
                ((ContiguousMemoryAllocationConfigurationActivity) this.activity).replaceProcessFile(this.fileName, null);
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.file_menu_file_deleted) + fileNameTextPart, Toast.LENGTH_LONG).show();
            // The dialog is dismissed only on success; the catch branch below does not dismiss it.
            dialog.dismiss();
        } catch (FileNotFoundError fle) {
            String errorText = this.activity.getString(R.string.error_file_not_found) + fileNameTextPart;
            Toast.makeText(this.activity, errorText, Toast.LENGTH_LONG).show();
            Log.e(DeleteFileListener.class.getName(), fle.getMessage(), fle);
        }
    }
}
