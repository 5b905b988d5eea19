/*
 * Handles the confirm button of a dialog that names a CPU scheduling dataset file. It takes the
 * typed name, appends the suffix if it is missing, then copies or renames the current file through
 * a fresh ScheduledProcessStore. Expected file errors become a toast plus a log entry and never
 * propagate. Only success hides the keyboard and closes the dialog, so after an error the user can
 * edit the name and press again.
 */
package app.sched.ui.action;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.records.quint.ScheduledProcessStore;
import app.ui.help.FileNameHelp;

import cs.fendefen.osalgorithmsimulator.R;

/**
 * Dialog button handler that copies (isSave true) or renames (isSave false) the dataset file
 * fileName to the name typed in nameEditText. The outcome is reported in a toast.
 */
public class SaveOrRenameDatasetListener implements android.content.DialogInterface.OnClickListener {

  /**
   * Context for saving the file.
   */
  private Context context;

  /**
   * Name of the current file to save or rename accordingly.
   */
  private String fileName;

  /**
   * Entry for selecting the name of the file used for saving or renaming the
   * dataset file.
   */
  private EditText nameEditText;

  /**
   * Suffix to add to the file name, or <code>null</code>.
   */
  private String suffix;

  /**
   * Create an object for listening to the user's saving or renaming of a file.
   *
   * @param context Context where the edition of the dataset is performed.
   * @param fileName Name of the current file to save or rename accordingly (optional).
   * @param nameEditText Entry for selecting the name of the file for saving or renaming.
   * @param suffix A suffix to add to the file name, or <code>null</code>.
   * @param isSave Whether the file is saved under the new name or renamed.
   */
  public SaveOrRenameDatasetListener(Context context,
                             String fileName, EditText nameEditText,
                             String suffix, boolean isSave) {
    // All values are kept as given, and a null fileName reaches the store unchanged and only
    // empties inputName.
    this.context = context;
    this.fileName = fileName;
    this.nameEditText = nameEditText;
    this.suffix = suffix;
    this.isSave = isSave;
  }

  /**
   * Whether the file is saved under the new name or renamed.
   */
  private boolean isSave;

  /**
   * On success the keyboard is hidden and the dialog dismissed. On any of the four caught file
   * errors, a toast is shown, the exception is logged, and this code leaves the dialog
   * undismissed.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // get the relevant data from the dialog fragment
    String name = this.nameEditText.getText().toString();


    // add the suffix if required
    if (this.suffix != null && !name.endsWith(this.suffix)) {
      // The suffix is appended verbatim, e.g. "data" with suffix ".csv" gives "data.csv". A text
      // already ending with the suffix is kept as typed.
      name += this.suffix;
    }

    // Texts appended to the toasts. inputName names the source file for not-found and load errors;
    // outputName names the target for the success and already-exists messages. A null fileName
    // gives an empty text.
    String inputName = this.fileName != null ? " - " + this.fileName : "";
    // Built from the name after the suffix step, so messages show the final file name, for example
    // " - data.csv".
    String outputName = name != null ? " - " + name : "";

    // rename or save the dataset file
    try {
      // A copy keeps the original and adds a second file. It never replaces an existing target,
      // because the store's copy passes overwrite as false.
      if (this.isSave) {
        // The store reads the source before checking the target, so a missing current file shows
        // the not-found toast even if the typed name is also taken.
        new ScheduledProcessStore().copy(this.context,
            this.fileName, name);
        // This success toast is reached only after copy returns, so a failed copy never shows it.
        Toast.makeText(this.context,
            this.context.getString(R.string.file_menu_file_saved) + outputName,
            Toast.LENGTH_LONG).show();
      } else {
        // A typed name equal to fileName, such as "data" with suffix ".csv" for file "data.csv",
        // lands in the already-exists handler, because rename rejects equal names before touching
        // the disk.
        new ScheduledProcessStore().rename(this.context,
            this.fileName, name);
        // Renaming uses its own message string but the same target-name text as the save toast.
        Toast.makeText(this.context,
            this.context.getString(R.string.file_menu_file_renamed) +
                outputName, Toast.LENGTH_LONG).show();
      }

      // hide the keyboard
      if (this.nameEditText.requestFocus()) {
        // The window token of the entry is used, so hiding is skipped when the entry cannot take
        // focus.
        InputMethodManager imm = (InputMethodManager)
            nameEditText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }

      // dismiss the dialog
      dialog.dismiss();
    } catch (FileNotFoundError fnfe) {
      // show errors to the user
      Toast.makeText(this.context, this.context.getString(
          R.string.error_file_not_found) + inputName, Toast.LENGTH_LONG).show();

      // send the details to the log file
      Log.e(SaveOrRenameDatasetListener.class.getName(), fnfe.getMessage(), fnfe);
    } catch (FileLoadException fle) {
      // show errors to the user
      Toast.makeText(this.context, this.context.getString(
          R.string.error_file_load) + inputName, Toast.LENGTH_LONG).show();

      // send the details to the log file
      Log.e(SaveOrRenameDatasetListener.class.getName(), fle.getMessage(), fle);
    } catch (InvalidFileNameException ifne) {
      // Invalid names show the file naming help text instead of a message naming the file.
      Toast.makeText(this.context, FileNameHelp
          .buildFileNameHelpText(this.context), Toast.LENGTH_LONG)
          .show();

      // send the details to the log file
      Log.e(SaveOrRenameDatasetListener.class.getName(), ifne.getMessage(), ifne);
    } catch (FileAlreadyExistsException faee) {
      // show errors to the user
      Toast.makeText(this.context, this.context.getString(
          R.string.error_file_already_exists) + outputName,
          Toast.LENGTH_LONG).show();

      // send the details to the log file
      Log.e(SaveOrRenameDatasetListener.class.getName(), faee.getMessage(), faee);
    }
  }

}
