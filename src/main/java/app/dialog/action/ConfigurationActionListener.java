/*
 * Click handler for a dialog entry. When the dialog's host activity is the page-replacement
 * configuration screen, it hands that screen the stored page name and then closes the dialog.
 */
package app.dialog.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementConfigurationActivity;

/**
 * Listener class that passes the selected page references file to the simulation configuration
 * activity and dismisses the dialog.
 *
 */
public class ConfigurationActionListener implements View.OnClickListener {

    private DialogFragment dialog;
    private String pageName;

    public ConfigurationActionListener(DialogFragment dialog, String pageName) {
        this.dialog = dialog;
        this.pageName = pageName;
    }

    @Override
    public void onClick(View view) {
        // The finally block closes the dialog even when the host is another activity or the
        // selection call throws.
        try {
            if (dialog.getActivity() instanceof PageReplacementConfigurationActivity) {
                PageReplacementConfigurationActivity activity =
                        (PageReplacementConfigurationActivity) dialog.getActivity();
                activity.selectPageReferencesFile(pageName);
            }
        } finally {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
