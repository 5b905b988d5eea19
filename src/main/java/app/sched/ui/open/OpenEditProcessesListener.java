/*
 * Click handler that opens the process editor activity for a given file name and then closes the
 * dialog fragment that launched it, if there is one. The one-argument constructor passes a null
 * name and no fragment.
 */
package app.sched.ui.open;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

public class OpenEditProcessesListener implements View.OnClickListener {

    private Context context;
    private String fileName;
    private DialogFragment fragment;

    public OpenEditProcessesListener(Context context) {
        this(context, null, null);
    }

    public OpenEditProcessesListener(Context context, String fileName, DialogFragment fragment) {
        this.context = context;
        this.fileName = fileName;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(context, ContiguousMemoryAllocationEditProcessesActivity.class);
        // The editor must read the same "fileName" key; a null name is still put under that key.
        myIntent.putExtra("fileName", this.fileName);
        context.startActivity(myIntent);
        // The fragment is dismissed after startActivity, so the dialog closes once the editor
        // launch was requested.
        if (this.fragment != null) {
            this.fragment.dismiss();
        }
    }
}
