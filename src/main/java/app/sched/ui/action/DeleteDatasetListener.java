package app.sched.ui.action;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.file.errors.FileNotFoundError;
import app.records.quint.ScheduledProcessStore;

import cs.fendefen.osalgorithmsimulator.R;

/**
 * Dialog button handler that deletes the dataset file through ScheduledProcessStore and reports the
 * result in a toast.
 */
public class DeleteDatasetListener implements android.content.DialogInterface.OnClickListener {

  /**
   * Context for deleting the file.
   */
  private Context context;

  /**
   * Name of the file to delete.
   */
  private String fileName;

  /**
   * Create an object for listening to the user's deletion of a file.
   *
   * @param context Context where the deletion of the dataset file is run.
   * @param fileName Name of the current file to delete.
   */
  public DeleteDatasetListener(Context context, String fileName) {
    this.context = context;
    this.fileName = fileName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    // Appended to both the success and the not-found message. A null name leaves the file part
    // out.
    String inputName = this.fileName != null ? " - " + this.fileName : "";

    // delete the dataset file
    try {
        // Only FileNotFoundError is caught, and the dialog is dismissed only after a successful
        // delete.
        new ScheduledProcessStore().delete(this.context, this.fileName);
        Toast.makeText(this.context,
            this.context.getString(R.string.file_menu_file_deleted) + inputName,
            Toast.LENGTH_LONG).show();

      // dismiss the dialog
      dialog.dismiss();
    } catch (FileNotFoundError fnfe) {
      // show errors to the user
      Toast.makeText(this.context, this.context.getString(
          R.string.error_file_not_found) + inputName, Toast.LENGTH_LONG).show();

      // send the details to the log file
      Log.e(DeleteDatasetListener.class.getName(), fnfe.getMessage(), fnfe);
    }
  }

}
