package app.ui.listeners;

import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

/**
 * Attach this to the bar whose progress becomes the third setValue argument; firstBar and
 * secondBar supply the first two, read at the moment of the change.
 */
public class DeadlockMatrixSeekListener implements SeekBar.OnSeekBarChangeListener {
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar firstBar;
  private SeekBar secondBar;

  public DeadlockMatrixSeekListener(
      DeadlockAvoidanceEditIntegerMatrixActivity activity,
      SeekBar firstBar, SeekBar secondBar) {
    this.activity = activity;
    this.firstBar = firstBar;
    this.secondBar = secondBar;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Only user-made changes are written back to the activity.
    if (b) {
      activity.setValue(firstBar.getProgress(), secondBar.getProgress(), i);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
