package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class DeadlockMatrixClickListener implements View.OnClickListener {
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar valueBar;
  private SeekBar processBar;
  private SeekBar resourceBar;

  public DeadlockMatrixClickListener(
      DeadlockAvoidanceEditIntegerMatrixActivity activity, SeekBar valueBar,
      SeekBar processBar, SeekBar resourceBar) {
    this.activity = activity;
    this.valueBar = valueBar;
    this.processBar = processBar;
    this.resourceBar = resourceBar;
  }

  @Override
  public void onClick(View view) {
    // Arguments go in processBar, resourceBar, valueBar order, unlike the constructor's valueBar,
    // processBar, resourceBar order, so callers must match bars by name, not position.
    activity.setValue(processBar.getProgress(),
        resourceBar.getProgress(), valueBar.getProgress());
  }
}
