/*
 * Handles a button in a process item's dialog on the dataset editing screen, moving that process
 * one place up through CpuSchedulingEditDatasetActivity.moveProcessUp. The index is fixed at
 * construction and refers to the position when the listener was made. The dialog may be null,
 * which leaves nothing to dismiss.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

/**
 * On click, calls moveProcessUp on the activity for the stored index, then dismisses the
 * dialog.
 */
public class MoveProcessUpListener implements View.OnClickListener {

  /**
   * The activity where the process list is displayed.
   */
  private CpuSchedulingEditDatasetActivity activity;

  /**
   * The index of the process item acted on.
   */
  private int index;

  /**
   * The dialog to dismiss if the button is pressed.
   */
  private DialogFragment dialog;

  /**
   * Create an object for acting on the process item corresponding to the
   * provided index.
   *
   * @param activity The activity holding the process item.
   * @param index Index of the process in the process list.
   * @param dialog The dialog to dismiss if the button is pressed.
   */
  public MoveProcessUpListener(CpuSchedulingEditDatasetActivity activity, int index,
                               DialogFragment dialog) {
    // Nothing is validated here, and the index range is checked, if at all, by moveProcessUp.
    this.activity = activity;
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The activity is used without a null check, so it must be non-null when the view is clicked.
    this.activity.moveProcessUp(this.index);

    // the fragment is closed
    if (this.dialog != null) {
      // This is reached only when moveProcessUp returns normally, so an exception there leaves the
      // dialog open.
      this.dialog.dismiss();
    }

  }
}
