package app.sched.ui.action;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

/**
 * Dialog button handler that calls removeProcess on the activity for the stored index.
 */
public class RemoveProcessListener implements DialogInterface.OnClickListener {

  /**
   * The activity where the process list is displayed.
   */
  private CpuSchedulingEditDatasetActivity activity;

  /**
   * The index of the process item acted on.
   */
  private int index;

  /**
   * Create an object for acting on a process item of the process list when
   * the dialog button is pressed.
   *
   * @param activity The activity holding the process item, or
   *          <code>null</code>.
   * @param index Index of the process in the process list.
   */
  public RemoveProcessListener(CpuSchedulingEditDatasetActivity activity,
                               int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The constructor accepts a null activity, in which case the click does nothing.
    if (this.activity != null) {
      this.activity.removeProcess(this.index);
    }
  }
}
