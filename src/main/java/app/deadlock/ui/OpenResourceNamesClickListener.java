/*
 * Starts the resource-name editor screen on click, with the file name as the "fileName" extra,
 * then dismisses the dialog that held the button if one was given.
 */
package app.deadlock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditResourceNamesActivity;

public class OpenResourceNamesClickListener implements View.OnClickListener {

    private String fileName;
    private Context context;
    private androidx.fragment.app.DialogFragment dialog;

    /**
     * Leaves file name and dialog null, so the editor receives a null "fileName" extra and nothing
     * is dismissed afterwards.
     */
    public OpenResourceNamesClickListener(Context context){
        this(context, null, null);
    }

    public OpenResourceNamesClickListener(Context context,
                                              String fileName,
                                              androidx.fragment.app.DialogFragment dialog){
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(this.context, DeadlockAvoidanceEditResourceNamesActivity.class);
        intent.putExtra("fileName", this.fileName);
        // The context given at construction starts the screen, not the clicked view's context.
        this.context.startActivity(intent);

        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
