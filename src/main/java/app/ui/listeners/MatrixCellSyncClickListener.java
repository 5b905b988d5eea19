/*
 * On click, copies one cell of the activity's matrix, picked by the row and column bars' progress,
 * into the target bar, less a fixed offset.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class MatrixCellSyncClickListener implements View.OnClickListener {
  private SeekBar target;
  private int offset;
  private DeadlockAvoidanceEditIntegerMatrixActivity activity;
  private SeekBar rowBar;
  private SeekBar columnBar;

  public MatrixCellSyncClickListener(
      SeekBar target, int offset,
      DeadlockAvoidanceEditIntegerMatrixActivity activity,
      SeekBar rowBar, SeekBar columnBar) {
    this.target = target;
    this.offset = offset;
    this.activity = activity;
    this.rowBar = rowBar;
    this.columnBar = columnBar;
  }

  @Override
  public void onClick(View view) {
    // The matrix is read at click time; a cell of 5 with offset 1 gives progress 4, and a bar
    // position past the matrix bounds throws ArrayIndexOutOfBoundsException.
    target.setProgress(
        activity.getMatrix()
            [rowBar.getProgress()][columnBar.getProgress()] - offset);
  }
}
