/*
 * Confirms a totals dialog by turning the seek bar position into a total. The total is added when
 * position is null or replaces the entry at position. Values outside 1 to 1024 only raise a toast.
 */
package app.deadlock.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

public class TotalsValueClickListener implements DialogInterface.OnClickListener {

    private DeadlockAvoidanceEditTotalsVectorActivity activity;
    private SeekBar seekBar;
    /**
     * Null for a new total; otherwise the index of the total to replace.
     */
    private Integer position;

    public TotalsValueClickListener(DeadlockAvoidanceEditTotalsVectorActivity activity,
                                        SeekBar seekBar,
                                        Integer position) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The seek bar starts at 0, the smallest allowed total is 1
        Integer total = seekBar.getProgress() + 1;

        // Progress 0 gives 1 and 1023 gives 1024, both accepted. A progress of 1024 would give
        // 1025, which shows the range error and leaves the dialog open.
        if (total > 0 && total <= 1024) {
            if (this.position == null) {
                this.activity.addTotal(total);
            } else {
                this.activity.updateTotal(total, this.position);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            Toast.makeText(this.activity,
                    this.activity.getString(R.string.error_value_between, 1, 1024),
                    Toast.LENGTH_LONG).show();
        }
    }
}
