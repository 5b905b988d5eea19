package app.sched.ui.action;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import app.model.ScheduledProcess;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

/**
 * Dialog button handler that reads the process form, validates each field, and then either adds a
 * new ScheduledProcess or replaces the one at processIndex.
 */
public class ProcessFormListener implements android.content.DialogInterface.OnClickListener {

  /**
   * Activity where the process list is displayed.
   */
  private CpuSchedulingEditDatasetActivity activity;

  /**
   * Seek bar representing the process identifier to select for the created
   * process.
   */
  private SeekBar pidBar;

  /**
   * Entry defining the process application name of the process that has to be
   * inserted if required.
   */
  private EditText applicationInput;

  /**
   * Seek bar representing the process arrival time for the created or edited
   * process item.
   */
  private SeekBar arrivalBar;

  /**
   * Seek bar representing the process burst time for the created or edited
   * process item.
   */
  private SeekBar durationBar;

  /**
   * Seek bar representing the process priority for the created or edited
   * process item.
   */
  private SeekBar priorityBar;

  /**
   * Index for the process to be edited or <code>null</code> if a process is
   * created.
   */
  private Integer processIndex;

  /**
   * Creates an object for managing the addition of a process item into the
   * process list.
   *
   * @param activity Activity where the process list is displayed.
   * @param pidBar Seek bar representing the process identifier to
   *                      select for the created process.
   * @param applicationInput Entry defining the process application name of the
   *                         process that has to be inserted (can be empty) if
   *                         it is created.
   * @param arrivalBar Seek bar representing the process arrival time
   *                      for the created process.
   * @param durationBar Seek bar representing the process burst time
   *                      for the created process.
   * @param priorityBar Seek bar representing the process priority
   *                      for the created process.
   * @param processIndex Index for the process to be edited or
   * <code>null</code> if a process is created.
   */
  public ProcessFormListener(
      CpuSchedulingEditDatasetActivity activity,
      SeekBar pidBar, EditText applicationInput,
      SeekBar arrivalBar, SeekBar durationBar, SeekBar priorityBar,
      Integer processIndex) {
    this.activity = activity;
    this.pidBar = pidBar;
    this.applicationInput = applicationInput;
    this.arrivalBar = arrivalBar;
    this.durationBar = durationBar;
    this.priorityBar = priorityBar;
    this.processIndex = processIndex;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    // hide the keyboard
    if (this.applicationInput.requestFocus()) {
      final InputMethodManager imm = (InputMethodManager)
          this.applicationInput.getContext().getSystemService(
              Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(this.applicationInput.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // get the current values for the process
    try {
      // Seek bar progress starts at 0, and the offsets map it to each field. Pid and duration
      // start at 1 and arrival at 0, e.g. progress 9 gives pid 10. Priority is progress minus 512:
      // progress 0 gives -512 and progress 512 gives 0.
      final Integer pid = this.pidBar.getProgress() + 1;
      final String application = this.applicationInput.getText().toString();
      final Integer arrival = this.arrivalBar.getProgress() + 0;
      final Integer duration = this.durationBar.getProgress() + 1;
      // the priority bar is centred on zero
      final Integer priority = this.priorityBar.getProgress() - 512;

      // added to the list if the input was done properly
      if (pid > 0 && pid <= 1024) {
        // Commas and double quotes are rejected because they are delimiter and quoting characters
        // in the CSV format the datasets are saved in.
        if (!application.contains(",") && !application.contains("\"")) {
          // Fields are checked in the order pid, application, arrival, duration, priority. Only
          // the first failing field is reported, and the dialog is then not dismissed by this
          // code.
          if (arrival >= 0 && arrival <= 1024) {
            if (duration > 0 && duration <= 1024) {
              if (priority >= -1024 &&
                  priority <= 1024) {
                // A null index creates a process; otherwise the process at that index is replaced.
                if (this.processIndex == null) {
                  this.activity.addProcess(new ScheduledProcess(pid,
                      application, arrival, duration, priority));
                } else {
                  this.activity.updateProcess(new ScheduledProcess(pid,
                      application, arrival, duration, priority),
                      this.processIndex);
                }
                // dismiss the dialog
                if (dialog != null) {
                  dialog.dismiss();
                }
                } else {
                // The limits passed to the error strings repeat the bounds checked above. Change
                // both together when a range changes.
                Toast.makeText(this.activity, this.activity.getString(
                    R.string
                        .error_process_priority,
                    -1024,
                    1024),
                    Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(this.activity, this.activity.getString(
                  R.string.error_process_duration, 1,
                  1024),
                  Toast.LENGTH_LONG).show();
            }
          } else {
            Toast.makeText(this.activity, this.activity.getString(
                R.string.error_process_arrival, 0,
                1024),
                Toast.LENGTH_LONG).show();
          }
        } else {
          Toast.makeText(this.activity, this.activity.getString(
              R.string.error_process_application),
              Toast.LENGTH_LONG).show();
        }
      } else {
        Toast.makeText(this.activity, this.activity.getString(
            R.string.error_process_pid, 1,
            1024),
            Toast.LENGTH_LONG).show();
      }
    } catch (NumberFormatException nfe) {
      Toast.makeText(this.activity,
          R.string.error_process_numbers,
          Toast.LENGTH_LONG).show();
    }
  }
}
