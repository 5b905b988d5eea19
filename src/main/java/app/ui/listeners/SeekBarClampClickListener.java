/*
 * Click-driven form of the clamp that bounds one seek bar by another.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

public class SeekBarClampClickListener implements View.OnClickListener {
  private SeekBar source;
  private SeekBar target;

  public SeekBarClampClickListener(SeekBar source, SeekBar target) {
    this.source = source;
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    // Caps the target bar at the source bar's current progress.
    int sourceProgress = source.getProgress();
    target.setProgress(Math.min(target.getProgress(), sourceProgress));
    // Target at 7 with source at 4 ends at 4 of 4; target at 2 stays 2, and the max can also grow.
    target.setMax(sourceProgress);
  }
}
