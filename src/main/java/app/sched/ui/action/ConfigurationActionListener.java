package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingConfigurationActivity;

/**
 * Sets the chosen file name on the configuration activity hosting the dialog, then closes the
 * dialog.
 */
public class ConfigurationActionListener implements View.OnClickListener {

  /**
   * Dialog to dismiss when the action is performed.
   */
  private DialogFragment dialog;

  /**
   * Name of the file that can be set as configuration for CPU scheduling.
   */
  private String name;

  /**
   * Create an object for selecting a file in the configuration activity
   * when the button is pressed.
   *
   * @param dialog The dialog to dismiss if the button is pressed.
   * @param name Name of the file to be set as configuration.
   */
  public ConfigurationActionListener(DialogFragment dialog, String name) {
    this.dialog = dialog;
    this.name = name;
  }

  @Override
  public void onClick(View v) {

    // The finally block dismisses the dialog even if setting the file name throws.
    try {
      // When the host is not a CpuSchedulingConfigurationActivity, or getActivity returns null,
      // nothing is selected.
      if (this.dialog.getActivity() instanceof
          CpuSchedulingConfigurationActivity) {
        ((CpuSchedulingConfigurationActivity) this.dialog.getActivity())
            .setSelectedFileName(this.name);
      }
    } finally {
      // the fragment is closed
      if (this.dialog != null) {
        this.dialog.dismiss();
      }
    }
  }
}
