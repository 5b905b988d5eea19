package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class DeadlockMatrixClickListener implements View.OnClickListener {
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar thirdBar;
  private SeekBar firstBar;
  private SeekBar secondBar;

  public DeadlockMatrixClickListener(
      DeadlockAvoidanceEditIntegerMatrixActivity activity, SeekBar thirdBar,
      SeekBar firstBar, SeekBar secondBar) {
    this.activity = activity;
    this.thirdBar = thirdBar;
    this.firstBar = firstBar;
    this.secondBar = secondBar;
  }

  @Override
  public void onClick(View view) {
    // Arguments go in firstBar, secondBar, thirdBar order, unlike the constructor's thirdBar,
    // firstBar, secondBar order, so callers must match bars by name, not position.
    activity.setValue(firstBar.getProgress(),
        secondBar.getProgress(), thirdBar.getProgress());
  }
}
