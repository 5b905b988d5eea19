/*
 * Turns the column-count bar's progress into a resource dimension for the activity, shifting by
 * one so a zero-based position becomes a count.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class DeadlockColumnCountSeekListener implements SeekBar.OnSeekBarChangeListener {
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;

  public DeadlockColumnCountSeekListener(
      DeadlockAvoidanceEditIntegerMatrixActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Progress 0 gives 1 and progress 4 gives 5; the fromUser flag is ignored, so programmatic
    // changes also resize.
    activity.onResourceDimensionChanged(i + 1);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
