/*
 * Click handler that hands a chosen file name to the hosting configuration activity and then
 * closes the dialog fragment it came from. The name is passed on only when the host is a
 * ContiguousMemoryAllocationConfigurationActivity.
 */
package app.sched.ui.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationConfigurationActivity;

public class ConfigurationLoadClickListener implements View.OnClickListener {

    private DialogFragment fragment;
    private String fileName;

    public ConfigurationLoadClickListener(DialogFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // The finally block dismisses the fragment even if setProcessFile throws, so the dialog
        // does not stay open after a failed load.
        try {
            if (this.fragment.getActivity() instanceof ContiguousMemoryAllocationConfigurationActivity) {
                ((ContiguousMemoryAllocationConfigurationActivity) this.fragment.getActivity()).setProcessFile(this.fileName);
            }
        } finally {
            if (this.fragment != null) {
                this.fragment.dismiss();
            }
        }
    }
}
