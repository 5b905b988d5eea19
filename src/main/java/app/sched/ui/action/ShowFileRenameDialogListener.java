/*
 * Click handler that opens a FileRenameDialog for one file name and then closes the dialog the
 * click came from. All four values are fixed in the constructor. onClick passes fileName and
 * isSave, in that order, to FileRenameDialog.newInstance, shows the result under its class name as
 * tag, and dismisses the stored dialog afterwards.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.FileRenameDialog;

/**
 * Opens a FileRenameDialog for the file on click. The isSave flag is forwarded so that dialog
 * either saves a copy or renames.
 */
public class ShowFileRenameDialogListener implements View.OnClickListener {

  /**
   * Dialog to dismiss when the action is performed.
   */
  private DialogFragment dialog;

  /**
   * Fragment manager for the dialog.
   */
  private FragmentManager fragmentManager;

  /**
   * Name of the file selected in the dialog.
   */
  private String fileName;

  /**
   * Whether the file is saved under a new name or renamed.
   */
  private boolean isSave;

  /**
   * Create an object for showing the file operation dialog when the view is
   * clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   * @param fileName The name of the file queued for operation.
   * @param isSave Whether the file is saved under a new name or renamed.
   * @param dialog Dialog to dismiss when the click action is performed.
   */
  public ShowFileRenameDialogListener(FragmentManager fragmentManager,
                                      String fileName,
                                      boolean isSave, DialogFragment dialog) {
    // The fields are never reassigned, so each click acts on the same name and flag.
    this.fragmentManager = fragmentManager;
    this.fileName = fileName;
    this.isSave = isSave;
    this.dialog = dialog;
  }

  /**
   * A null dialog field is allowed and only means there is nothing to dismiss.
   */
  @Override
  public void onClick(View v) {
    // get the dialog menu for file renaming
    DialogFragment d =
        FileRenameDialog.newInstance(this.fileName,
            this.isSave);

    // show the new dialog
    if (d != null) {
      // The stored manager is used as given, and the dialog class name doubles as the fragment
      // tag.
      d.show(this.fragmentManager, FileRenameDialog.class
          .getName());
    }

    // The originating dialog is closed after the new one is shown. This also happens when
    // newInstance returned null and nothing was shown.
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
}
