package app.sched.ui.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

/**
 * Starts the dataset editor activity on click with the file name to edit, then dismisses the
 * originating dialog, if one was given.
 */
public class EditDatasetListener implements View.OnClickListener {

  /**
   * Context for running the activity for editing the dataset.
   */
  private Context context;

  /**
   * Name of the dataset file passed to the editing activity.
   */
  private String fileName;

  /**
   * Dialog to dismiss if the button is pressed.
   */
  private DialogFragment dialog;

  /**
   * Create an object for providing the behaviour if pressing the provided
   * button.
   *
   * @param context Context where the new activity will be ran.
   */
  public EditDatasetListener(Context context) {
    // With no file name and no dialog, the editor receives a null "fileName" extra and no dialog
    // is closed.
    this(context, null, null);
  }

  /**
   * Create an object for providing the behaviour if pressing the provided
   * button.
   *
   * @param context Context where the new activity will be ran.
   * @param fileName Name of the dataset file to edit, or <code>null</code>.
   * @param dialog The dialog to dismiss if the button is pressed.
   */
  public EditDatasetListener(Context context, String fileName, DialogFragment dialog) {
    this.context = context;
    this.fileName = fileName;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    // start the activity for editing a dataset
    final Intent i = new Intent(this.context,
        CpuSchedulingEditDatasetActivity.class);
    // This key must match the one the editor activity reads. A null value is stored as is.
    i.putExtra("fileName", this.fileName);
    this.context.startActivity(i);

    // the fragment is closed when starting the new activity
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
}
