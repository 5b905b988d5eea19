/*
 * Confirm handler for a name-entry dialog that either copies an existing file to a new name or
 * renames it, depending on saveMode. The configured extension is added to the typed name, and
 * FileManager then performs the copy or rename. After a rename, a configuration screen is given
 * the old and new names. On success a toast reports the new name, the keyboard is hidden and the
 * dialog closes. Each FileManager error instead shows its own toast and is logged, without
 * dismissing the dialog.
 */
package app.dialog.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementConfigurationActivity;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.file.ops.FileManager;
import app.ui.help.FileNameHelp;

/**
 * Listener class that saves a copy of a file or renames it, based on the specified name.
 *
 */
public class SaveOrRenameFileListener implements DialogInterface.OnClickListener {

    private Activity activity;
    private String fileName;
    private EditText nameInput;
    /**
     * Suffix added to the typed name; null leaves the name unchanged.
     */
    private String extension;
    /**
     * True copies fileName to the typed name; false renames it.
     */
    private boolean saveMode;

    public SaveOrRenameFileListener(
            Activity activity, String fileName, EditText nameInput, String extension,
            boolean saveMode) {

        this.activity = activity;
        this.fileName = fileName;
        this.nameInput = nameInput;
        this.extension = extension;
        this.saveMode = saveMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newFile = nameInput.getText().toString();

        // The extension is appended to whatever was typed, unless it already ends with it. For
        // example, "data" with ".csv" becomes "data.csv", and a typed "data.csv" stays as it is.
        if (extension != null && !newFile.endsWith(extension)) {
            newFile += extension;
        }

        // Toasts about the source file use the old name, while success and clash toasts use the
        // new name.
        String oldFileSuffix = fileName != null ? " - " + fileName : "";
        String newFileSuffix = newFile != null ? " - " + newFile : "";

        try {
            if (saveMode) {
                new FileManager().copyFile(activity, fileName, newFile);
                Toast.makeText(activity, activity.getString(
                        R.string.file_menu_file_saved) + newFileSuffix, Toast.LENGTH_LONG).show();
            } else {
                new FileManager().renameFile(activity, fileName, newFile);

                if (activity instanceof PageReplacementConfigurationActivity) {
                    // update page file name if necessary
                    PageReplacementConfigurationActivity configurationActivity =
                            (PageReplacementConfigurationActivity) activity;
                    // Reached only after renameFile returned, so a failed rename leaves the
                    // screen's references untouched.
                    configurationActivity.updatePageReferencesFile(fileName, newFile);
                }

                Toast.makeText(activity, activity.getString(
                        R.string.file_menu_file_renamed) +
                        newFileSuffix, Toast.LENGTH_LONG).show();
            }

            // The keyboard is hidden only on success, and only when the field takes focus.
            if (nameInput.requestFocus()) {
                InputMethodManager imm = (InputMethodManager)
                        nameInput.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            dialog.dismiss();
        } catch (FileNotFoundError e) {
            Toast.makeText(activity, activity.getString(
                    R.string.error_file_not_found) + oldFileSuffix, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), e.getMessage(), e);
        } catch (FileLoadException e) {
            Toast.makeText(activity, activity.getString(
                    R.string.error_file_load) + oldFileSuffix, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), e.getMessage(), e);
        } catch (InvalidFileNameException e) {
            Toast.makeText(activity, FileNameHelp.buildFileNameHelpText(activity),
                    Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), e.getMessage(), e);
        } catch (FileAlreadyExistsException e) {
            Toast.makeText(activity, activity.getString(
                    R.string.error_file_already_exists) + newFileSuffix, Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileListener.class.getName(), e.getMessage(), e);
        }
    }
}
