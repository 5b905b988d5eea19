/*
 * Handles a menu button on the CPU scheduling simulation screen that marks the process at the
 * stored index as dead, then closes the dialog. Unlike the dataset move listeners, it allows both
 * a null activity and a null dialog. The index is fixed when the listener is created.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingAlgorithmSimulationActivity;

/**
 * On click, calls setProcessDead on the simulation activity for the stored index, then dismisses
 * the dialog.
 */
public class SetProcessDeadListener implements View.OnClickListener  {

  /**
   * Activity where the process list is displayed.
   */
  private CpuSchedulingAlgorithmSimulationActivity activity;

  /**
   * Index of the selected item.
   */
  private int index;

  /**
   * Dialog to dismiss if the button is pressed.
   */
  private DialogFragment dialog;

  /**
   * Create an object for acting on the selected item of the simulation
   * activity when the button is pressed.
   *
   * @param activity Activity that is running the simulation.
   * @param index Index of the selected item in the dialog.
   * @param dialog The dialog to close when the button is pressed.
   */
  public SetProcessDeadListener(
      CpuSchedulingAlgorithmSimulationActivity activity,
      int index, DialogFragment dialog) {
    // The values are stored without validation, and the index range is left to setProcessDead.
    this.activity = activity;
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // With a null activity, the click only dismisses the dialog.
    if (this.activity != null) {
      // The state change comes before the dialog closes, so an exception from setProcessDead
      // leaves the dialog open.
      this.activity.setProcessDead(this.index);
    }

    // the fragment is closed
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
}
