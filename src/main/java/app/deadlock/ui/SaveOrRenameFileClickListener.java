/*
 * Runs as a dialog button handler. It builds the target name from a text field, gets a
 * file-operations object for the directory code, and then either copies or renames the old file to
 * that name. On success it shows a toast naming the new file, hides the keyboard and dismisses the
 * dialog. Each caught file error maps to its own toast and a log entry.
 */
package app.deadlock.ui;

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
import app.ui.help.FileNameHelp;
import app.bridge.service.DeadlockFileOperationsFactory;
import app.bridge.service.DeadlockFileOperations;
import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceConfigurationActivity;

/**
 * Saves (isSave) or renames a CSV file through the DeadlockFileOperations that
 * DeadlockFileOperationsFactory picks for directoryCode. On any caught file error the dialog
 * stays open so the name can be corrected.
 */
public class SaveOrRenameFileClickListener implements DialogInterface.OnClickListener {

    private EditText nameField;
    /**
     * The existing file name. When it is null, error toasts carry no name part.
     */
    private String oldName;
    /**
     * Chooses the operations through the factory, and is also passed to replaceFileName after a
     * rename.
     */
    private int directoryCode;
    private Activity activity;
    private String suffix;
    /**
     * True copies oldName to the new name; false renames it.
     */
    private boolean isSave;


    public SaveOrRenameFileClickListener(Activity activity,
                                         String oldName,
                                         int directoryCode,
                                         EditText nameField,
                                         String suffix,
                                         boolean isSave) {
        this.activity = activity;
        this.oldName = oldName;
        this.directoryCode = directoryCode;
        this.nameField = nameField;
        this.suffix = suffix;
        this.isSave = isSave;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = this.nameField.getText().toString();
        // The suffix is appended as given, unless the typed name already ends with it; a null
        // suffix leaves the typed name unchanged.
        if (this.suffix != null && !newName.endsWith(this.suffix))
            newName += this.suffix;

        // These become suffixes on the toast text, for example " - old.csv", or an empty string
        // when oldName is null.
        String oldNameMessage = (this.oldName != null) ? (" - " + this.oldName) : "";
        String newFileNameMessage = (newName != null) ? (" - " + newName) : "";
        try {
            // A fresh operations object is created on each click from the stored directory code.
            DeadlockFileOperations fileOperations = DeadlockFileOperationsFactory.create(this.directoryCode);
            if (this.isSave) {
                // A save goes through copy and a rename through rename. Only a rename updates
                // the configuration screen's file name, and only when the activity is that screen.
                fileOperations.copy(this.activity, this.oldName, newName);
                Toast.makeText(this.activity,
                        this.activity.getString(R.string.file_menu_file_saved) + newFileNameMessage,
                        Toast.LENGTH_LONG).show();
            } else {
                // The rename runs before the screen's file-name update, so the screen changes only
                // if the rename returned without throwing.
                fileOperations.rename(this.activity, this.oldName, newName);
                if (this.activity instanceof DeadlockAvoidanceConfigurationActivity)
                    ((DeadlockAvoidanceConfigurationActivity) this.activity).replaceFileName(this.oldName, newName, this.directoryCode);
                Toast.makeText(this.activity,
                        this.activity.getString(R.string.file_menu_file_renamed) + newFileNameMessage,
                        Toast.LENGTH_LONG).show();
            }
            // Keyboard hiding and dismissal follow the file operation, so after a caught error the
            // user keeps the keyboard and the typed text.
            if (this.nameField.requestFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        this.nameField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(this.nameField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            dialog.dismiss();
        } catch (FileNotFoundError error) {
            Toast.makeText(this.activity,
                    this.activity.getString(R.string.error_file_not_found) + oldNameMessage,
                    Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileClickListener.class.getName(), error.getMessage(), error);
        } catch (FileLoadException error) {
            Toast.makeText(this.activity,
                    this.activity.getString(R.string.error_file_load) + oldNameMessage,
                    Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileClickListener.class.getName(), error.getMessage(), error);
        } catch (InvalidFileNameException error) {
            Toast.makeText(this.activity,
                    FileNameHelp.buildFileNameHelpText(this.activity),
                    Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileClickListener.class.getName(), error.getMessage(), error);
        } catch (FileAlreadyExistsException error) {
            Toast.makeText(this.activity,
                    this.activity.getString(R.string.error_file_already_exists) + newFileNameMessage,
                    Toast.LENGTH_LONG).show();
            Log.e(SaveOrRenameFileClickListener.class.getName(), error.getMessage(), error);
        }
    }
}
