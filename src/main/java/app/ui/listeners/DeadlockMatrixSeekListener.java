package app.ui.listeners;

import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

/**
 * Attach this to the bar whose progress becomes the third setValue argument; processBar and
 * resourceBar supply the first two, read at the moment of the change.
 */
public class DeadlockMatrixSeekListener implements SeekBar.OnSeekBarChangeListener {
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar processBar;
  private SeekBar resourceBar;

  public DeadlockMatrixSeekListener(
      DeadlockAvoidanceEditIntegerMatrixActivity activity,
      SeekBar processBar, SeekBar resourceBar) {
    this.activity = activity;
    this.processBar = processBar;
    this.resourceBar = resourceBar;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Only user-made changes are written back to the activity.
    if (b) {
      activity.setValue(processBar.getProgress(), resourceBar.getProgress(), i);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
