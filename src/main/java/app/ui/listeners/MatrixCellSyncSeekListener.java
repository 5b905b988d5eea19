/*
 * Keeps a target bar showing one matrix cell as an index bar moves: the moved bar's progress gives
 * one index, otherBar's current progress gives the other, and the cell value minus offset becomes
 * the target's progress.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class MatrixCellSyncSeekListener implements SeekBar.OnSeekBarChangeListener {
  private SeekBar target;
  private int offset;
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar otherBar;
  private boolean rowMajor;

  public MatrixCellSyncSeekListener(
      SeekBar target, int offset,
      DeadlockAvoidanceEditIntegerMatrixActivity activity,
      SeekBar otherBar, boolean rowMajor) {
    this.target = target;
    this.offset = offset;
    this.activity = activity;
    this.otherBar = otherBar;
    this.rowMajor = rowMajor;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    // The changed bar picks the row when rowMajor is set, else the column.
    if (rowMajor) {
      // Example: rowMajor set, i is 2, otherBar at 1, matrix[2][1] is 3 and offset is 1, so the
      // target moves to 2.
      target.setProgress(
          activity.getMatrix()[i][otherBar.getProgress()] - offset);
    } else {
      // Here otherBar picks the row and the moved bar the column.
      target.setProgress(
          activity.getMatrix()[otherBar.getProgress()][i] - offset);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
