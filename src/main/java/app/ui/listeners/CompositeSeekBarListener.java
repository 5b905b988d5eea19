/*
 * Forwards each of the three seek bar callbacks, with unchanged arguments, to every listener in
 * the list in list order, so several behaviours can share one bar.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import java.util.List;

public class CompositeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  /**
   * The list is stored as passed, so later changes the caller makes to it alter which listeners
   * get called.
   */
  List<SeekBar.OnSeekBarChangeListener> listeners;

  public CompositeSeekBarListener(List<SeekBar.OnSeekBarChangeListener> listeners) {
    this.listeners = listeners;
  }

  @Override
  public void onProgressChanged(
      SeekBar seekBar, int progress, boolean fromUser) {
    for (SeekBar.OnSeekBarChangeListener listener : listeners) {
      listener.onProgressChanged(seekBar, progress, fromUser);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    for (SeekBar.OnSeekBarChangeListener listener : listeners) {
      listener.onStartTrackingTouch(seekBar);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    for (SeekBar.OnSeekBarChangeListener listener : listeners) {
      listener.onStopTrackingTouch(seekBar);
    }
  }
}
