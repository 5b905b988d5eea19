/*
 * Starts the integer-matrix editor screen when a view is clicked. It passes the file name and the
 * forMaximum flag as intent extras, then dismisses the dialog that held the button if one was
 * given.
 */
package app.deadlock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

public class OpenMatrixEditorClickListener implements View.OnClickListener {

    private String fileName;
    private Context context;
    private boolean forMaximum;
    private androidx.fragment.app.DialogFragment dialog;

    /**
     * Used where no file is open and no dialog holds the button, so the "fileName" extra is sent
     * as null.
     */
    public OpenMatrixEditorClickListener(Context context,
                                         boolean forMaximum){
        this(context, null, forMaximum, null);
    }

    public OpenMatrixEditorClickListener(Context context,
                                              String fileName,
                                              boolean forMaximum,
                                              androidx.fragment.app.DialogFragment dialog){
        this.context = context;
        this.fileName = fileName;
        this.forMaximum = forMaximum;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this.context, DeadlockAvoidanceEditIntegerMatrixActivity.class);
        intent.putExtra("fileName", this.fileName);
        intent.putExtra("forMaximum", this.forMaximum);
        this.context.startActivity(intent);

        // The dialog is null when built through the two-argument constructor, so in that case
        // nothing is dismissed.
        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
