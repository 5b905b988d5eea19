package app.sched.ui.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.file.errors.FileAlreadyExistsException;
import app.records.quint.ScheduledProcessStore;
import app.ui.adapters.ProcessListAdapter;
import app.storage.FileNameValidator;

import cs.fendefen.osalgorithmsimulator.R;

/**
 * Saves the edited process list as a new .csv dataset file and finishes the editor activity on
 * success.
 */
public class SaveNewDatasetListener implements View.OnClickListener {

  /**
   * Activity where the current editor activity for creating and storing a
   * dataset is displayed.
   */
  private Activity activity;

  /**
   * Entry for selecting the name of the file used for saving the dataset in a
   * persistent file.
   */
  private EditText nameEditText;

  /**
   * Adapter for providing process items to be shown in a process list and
   * configuring the behaviour of those items.
   */
  private ProcessListAdapter adapter;

  /**
   * Create an object for listening the user's selection of the dataset file
   * creation.
   *
   * @param activity The activity where the current editor activity for creating and
   *          storing a dataset is displayed.
   * @param nameEditText Entry with the dataset file name provided by the user.
   * @param adapter The adapter for the process list where the process data
   * is stored.
   */
  public SaveNewDatasetListener(Activity activity, EditText nameEditText,
                                ProcessListAdapter adapter) {
    this.activity = activity;
    this.nameEditText = nameEditText;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    // get the view for the message context
    Context context = v.getContext();

    // get the name of the file
    String name = this.nameEditText.getText().toString();
    // The check is case-sensitive: "data" becomes "data.csv", while "data.CSV" becomes
    // "data.CSV.csv".
    if (!name.endsWith(".csv")) {
      name += ".csv";
    }

    // save the dataset file if valid
    if (!FileNameValidator.isValidFileName(name)) {
      // show errors to the user
      Toast.makeText(context,
          R.string.error_file_invalid_file_name,
          Toast.LENGTH_LONG).show();
    } else if (this.adapter.getItemCount() == 0) {
      // show errors to the user
      Toast.makeText(context,
          R.string.cpu_scheduling_dataset_process_list_empty,
          Toast.LENGTH_LONG).show();
    } else {
      // The validator sees the name with its extension. An invalid name or an empty process list
      // only shows a toast and leaves the activity open.
      try {
        // save the new file and close the activity
        new ScheduledProcessStore().write(this.activity,
            this.adapter.getProcesses(), name, true);
        if (this.activity != null) {
          this.activity.finish();
        }
      } catch (FileAlreadyExistsException faee) {
        // An existing file of the same name is reported as an internal error, and the activity
        // stays open.
        Toast.makeText(context, R.string.error_internal,
            Toast.LENGTH_LONG).show();
      }
    }
  }
}
