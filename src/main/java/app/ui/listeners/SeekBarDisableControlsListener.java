/*
 * Locks a group of two seek bars and four image buttons by disabling them all, triggered either by
 * a user-made change on a bar it watches or by a click on a view it is set on. This class holds no
 * code that enables them again.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

public class SeekBarDisableControlsListener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
  private SeekBar firstBar;
  private ImageButton firstButton;
  private ImageButton secondButton;
  private SeekBar secondBar;
  private ImageButton thirdButton;
  private ImageButton fourthButton;

  public SeekBarDisableControlsListener(
      SeekBar firstBar, ImageButton firstButton, ImageButton secondButton,
      SeekBar secondBar, ImageButton thirdButton, ImageButton fourthButton) {
    this.firstBar = firstBar;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.secondBar = secondBar;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // Programmatic progress changes, with fromUser false, leave the controls enabled, so code can
    // move bars without locking them.
    if (b) {
      firstBar.setEnabled(false);
      firstButton.setEnabled(false);
      secondButton.setEnabled(false);
      secondBar.setEnabled(false);
      thirdButton.setEnabled(false);
      fourthButton.setEnabled(false);
    }
  }

  /**
   * A click on a value button always comes from the user, so it locks the same controls.
   */
  @Override
  public void onClick(View view) {
    firstBar.setEnabled(false);
    firstButton.setEnabled(false);
    secondButton.setEnabled(false);
    secondBar.setEnabled(false);
    thirdButton.setEnabled(false);
    fourthButton.setEnabled(false);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
