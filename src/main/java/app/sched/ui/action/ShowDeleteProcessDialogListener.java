/*
 * Click handler that opens a DeleteProcessDialog for a process index fixed at construction and
 * then closes the dialog the click came from. The constructor only stores the fragment manager,
 * the index and the optional dialog. onClick builds the new dialog through newInstance, shows it
 * through the stored manager under its class name as tag, and dismisses the stored dialog last.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.DeleteProcessDialog;

/**
 * Opens a DeleteProcessDialog for a fixed process index on click, then dismisses the originating
 * dialog, if one was given.
 */
public class ShowDeleteProcessDialogListener implements View.OnClickListener {

  /**
   * Manager passed unchanged to show on every click; the listener never replaces it.
   */
  private FragmentManager fragmentManager;

  /**
   * Index of the process item passed to the dialog.
   */
  private int index;

  /**
   * Dialog to dismiss when the action is performed.
   */
  private DialogFragment dialog;

  /**
   * Create an object for showing the dialog when the view is clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   * @param index           Index of the process item passed to the dialog.
   * @param dialog          Dialog to dismiss when the click action is
   *                        performed.
   */
  public ShowDeleteProcessDialogListener(FragmentManager fragmentManager,
                                      int index, DialogFragment dialog) {
    this.dialog = dialog;
    this.fragmentManager = fragmentManager;
    this.index = index;
  }

  @Override
  public void onClick(View v) {

    // The index is a primitive int, so there is no null "no item" case here.
    DialogFragment d = DeleteProcessDialog.newInstance(this.index);

    // show the new dialog
    if (d != null) {
      // The fragment class name is used as the tag, so every dialog shown by this listener carries
      // the same tag.
      d.show(this.fragmentManager, DeleteProcessDialog.class
          .getName());
    }

    // the fragment is closed when showing the new dialog
    if (this.dialog != null) {
      // Runs even when newInstance returned null, so the originating dialog closes without any
      // follow-up dialog.
      this.dialog.dismiss();
    }
  }
}
