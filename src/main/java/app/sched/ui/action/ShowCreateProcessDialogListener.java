/*
 * Opens the process creation dialog on click, passing the stored item index to
 * CreateProcessDialog.newInstance, and can close the dialog the click came from. The three
 * constructors chain down to the last one, which stores all fields, so an index or dialog left out
 * defaults to null. The index is passed through unchanged, and what a null index means is decided
 * by CreateProcessDialog.
 */
package app.sched.ui.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.CreateProcessDialog;

/**
 * Opens a CreateProcessDialog on click with the stored index. It can also close the dialog the
 * click came from.
 */
public class ShowCreateProcessDialogListener implements View.OnClickListener {

  /**
   * Fragment manager for the dialog.
   */
  private FragmentManager fragmentManager;

  /**
   * Index of the edited item when the dialog is shown, or <code>null</code>.
   */
  private Integer itemIndex;

  /**
   * Dialog to dismiss when the action is performed.
   */
  private DialogFragment dialog;

  /**
   * Create an object for showing the process dialog when the view is clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   */
  public ShowCreateProcessDialogListener(FragmentManager fragmentManager) {
    // Chains with a null index and, through the two-argument constructor, a null dialog, so a
    // click closes nothing.
    this(fragmentManager, null);
  }

  /**
   * The new dialog is shown before the current one is dismissed. If newInstance returns null,
   * nothing is shown, but the current dialog is still dismissed.
   */
  @Override
  public void onClick(View v) {
    // get the dialog menu
    DialogFragment d =
        CreateProcessDialog.newInstance(this.itemIndex);

    // show the new dialog
    if (d != null) {
      // The tag is the dialog class name, so findFragmentByTag can find the shown dialog again.
      d.show(this.fragmentManager, CreateProcessDialog.class
          .getName());
    }

    // the current dialog is closed when showing the new one
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }


  /**
   * Create an object for showing the process dialog when the view is clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   * @param itemIndex Index of the edited item when the dialog is shown.
   */
  public ShowCreateProcessDialogListener(FragmentManager fragmentManager, Integer itemIndex) {
    // This passes a null dialog, so a listener built this way only opens the new dialog and closes
    // nothing.
    this(fragmentManager, itemIndex, null);
  }

  /**
   * Create an object for showing the process dialog when the view is clicked.
   *
   * @param fragmentManager The fragment manager for the dialog.
   * @param itemIndex Index of the edited item when the dialog is shown.
   * @param dialog Dialog to dismiss when the click action is performed.
   */
  public ShowCreateProcessDialogListener(FragmentManager fragmentManager, Integer itemIndex,
                                   DialogFragment dialog) {
    // Being an Integer, itemIndex can hold the null that the one-argument constructor supplies.
    this.fragmentManager = fragmentManager;
    this.itemIndex = itemIndex;
    this.dialog = dialog;
  }

}
