/*
 * Opens a delete confirmation dialog for a file on click. It builds a DeleteFileDialog for the
 * stored file name, shows it through the stored fragment manager, and then dismisses the
 * originating dialog if one was given. All three values are fixed at construction.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.DeleteFileDialog;

/**
 * Opens a DeleteFileDialog for the stored file name on click, then dismisses the dialog the click
 * came from, if one was given.
 */
public class ShowDeleteFileDialogListener implements View.OnClickListener {

  /**
   * Dialog to dismiss when the action is performed.
   */
  private DialogFragment dialog;

  /**
   * Fragment manager for the dialog.
   */
  private FragmentManager fragmentManager;

  /**
   * Name of the file passed to the dialog.
   */
  private String fileName;

  /**
   * Create an object for showing the dialog when the view is clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   * @param fileName Name of the file passed to the dialog.
   * @param dialog          Dialog to dismiss when the click action is
   *                        performed.
   */
  public ShowDeleteFileDialogListener(FragmentManager fragmentManager, String fileName,
                                 DialogFragment dialog) {
    // The values are stored without checks, and a null dialog only skips the dismissal in onClick.
    this.dialog = dialog;
    this.fragmentManager = fragmentManager;
    this.fileName = fileName;
  }

  @Override
  public void onClick(View v) {

    // The file name is passed on as given, null included.
    DialogFragment d = DeleteFileDialog.newInstance(this.fileName);

    // show the new dialog
    if (d != null) {
      // The tag is the DeleteFileDialog class name, so the shown dialog can be found again by
      // findFragmentByTag on the same manager.
      d.show(this.fragmentManager, DeleteFileDialog.class
          .getName());
    }

    // the fragment is closed when showing the new dialog
    if (this.dialog != null) {
      // This runs even when newInstance returned null, so the originating dialog can close with
      // nothing new shown.
      this.dialog.dismiss();
    }
  }
}
