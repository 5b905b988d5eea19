/*
 * Whenever the watched bar moves, user-made or not, the target's maximum follows it and the
 * target's progress is lowered to stay within it.
 */
package app.ui.listeners;

import android.widget.SeekBar;

public class SeekBarClampListener implements SeekBar.OnSeekBarChangeListener {
  private SeekBar target;

  public SeekBarClampListener(SeekBar target) {
    this.target = target;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    target.setProgress(Math.min(target.getProgress(), i));
    target.setMax(i);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
