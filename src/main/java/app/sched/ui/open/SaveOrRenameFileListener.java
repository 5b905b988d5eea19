/*
 * Positive-button handler of a file-name dialog that either copies an existing process file to a
 * new name or renames it, depending on isNewFile. It completes the typed name with the extension
 * and calls ProcessSizeStore. After a rename it keeps a configuration activity host in step. It
 * then hides the keyboard and dismisses the dialog. Each failure from the store becomes its own
 * toast and log entry, and the code then skips the dismiss call.
 */
package app.sched.ui.open;

import android.app.Activity;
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
import app.records.triple.ProcessSizeStore;
import app.ui.help.FileNameHelp;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationConfigurationActivity;

public class SaveOrRenameFileListener implements DialogInterface.OnClickListener {

    private Activity activity;
    /**
     * Name of the existing file that is copied or renamed; it also labels the not-found and load
     * errors.
     */
    private String fileName;
    private EditText input;
    /**
     * Suffix added to the typed name when the name does not already end with it; may be null.
     */
    private String extension;
    /**
     * True selects copy (save under a new name); false selects rename.
     */
    private boolean isNewFile;

    public SaveOrRenameFileListener(Activity activity, String fileName, EditText input, String extension, boolean isNewFile) {
        this.activity = activity;
        this.fileName = fileName;
        this.input = input;
        this.extension = extension;
        this.isNewFile = isNewFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newFileName = this.input.getText().toString();
        // The extension goes after the raw text: input "data" with ".csv" becomes "data.csv", and
        // "data.csv" stays as typed. A null extension keeps the text as typed.
        if (this.extension != null && !newFileName.endsWith(this.extension)) {
            newFileName += this.extension;
        }
        // Error suffixes: the old name labels not-found and load failures, and the new name labels
        // success and already-exists messages.
        String fileNameTextPart = this.fileName != null ? " - " + this.fileName : "";
        String newFileNameTextPart = newFileName != null ? " - " + newFileName : "";
        try {
            if (this.isNewFile) {
                // In copy mode the source file stays where it is, so the host activity is not told
                // about any name change.
                new ProcessSizeStore().copy(this.activity, this.fileName, newFileName);
                Toast.makeText(this.activity,
                        this.activity.getString(R.string.file_menu_file_saved) + newFileNameTextPart,
                        Toast.LENGTH_LONG).show();
            } else {
                new ProcessSizeStore().rename(this.activity, this.fileName, newFileName);
                // After a rename the host is told that the old name was replaced by the new one,
                // but only once the store call returned without an exception.
                if (this.activity instanceof ContiguousMemoryAllocationConfigurationActivity) {
                    ((ContiguousMemoryAllocationConfigurationActivity) this.activity).replaceProcessFile(this.fileName, newFileName);
                }
                Toast.makeText(this.activity,
                        this.activity.getString(R.string.file_menu_file_renamed) + newFileNameTextPart,
                        Toast.LENGTH_LONG).show();
            }
            // The keyboard is hidden only when the field takes focus, because
            // hideSoftInputFromWindow uses that field's window token.
            if (this.input.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) this.input.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            dialog.dismiss();
        } catch (FileNotFoundError fnfe) {
            String errorText = this.activity.getString(R.string.error_file_not_found) + fileNameTextPart;
            Toast.makeText(this.activity, errorText, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), fnfe.getMessage(), fnfe);
        } catch (FileLoadException fle) {
            String errorText = this.activity.getString(R.string.error_file_load) + fileNameTextPart;
            Toast.makeText(this.activity, errorText, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), fle.getMessage(), fle);
        } catch (InvalidFileNameException inf) {
            Toast.makeText(this.activity, FileNameHelp.buildFileNameHelpText(this.activity), Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), inf.getMessage(), inf);
        } catch (FileAlreadyExistsException ife) {
            String errorText = this.activity.getString(R.string.error_file_already_exists) + newFileNameTextPart;
            Toast.makeText(this.activity, errorText, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), ife.getMessage(), ife);
        }
    }
}
