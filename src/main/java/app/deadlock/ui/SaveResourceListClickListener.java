/*
 * Writes the resource names held by a list adapter to a CSV file in the resources directory, and
 * closes the activity on success. The typed name gets ".csv" when missing and must pass
 * FileNameValidator. After that an empty list is refused with a toast. A
 * FileAlreadyExistsException is reported as an internal error and the screen stays open.
 */
package app.deadlock.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import storage.files.FileStore;
import app.file.errors.FileAlreadyExistsException;
import app.ui.adapters.StringListAdapter;
import app.storage.FileNameValidator;
import cs.fendefen.osalgorithmsimulator.R;

public class SaveResourceListClickListener implements View.OnClickListener {

    private Activity activity;
    private EditText nameField;
    private StringListAdapter adapter;

    public SaveResourceListClickListener(Activity activity,
                                        EditText nameField,
                                        StringListAdapter adapter) {
        this.activity = activity;
        this.nameField = nameField;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();

        String fileName = this.nameField.getText().toString();
        if (!fileName.endsWith(".csv"))
            fileName += ".csv";

        // The name is checked before the list, so an empty list with a bad name reports only the
        // name error.
        if (!FileNameValidator.isValidFileName(fileName)) {

            Toast.makeText(context,
                    R.string.error_file_invalid_file_name, Toast.LENGTH_LONG).show();
        } else {

            if (this.adapter.getItemCount() == 0) {

                Toast.makeText(context,
                        R.string.deadlock_avoidance_resource_names_list_empty, Toast.LENGTH_LONG).show();
            } else {

                try {
                    FileStore fileStore = new FileStore();
                    // Items are read from the adapter at click time, so the file matches the list
                    // as it is shown.
                    fileStore.writeStringListInResourcesDir(this.activity, this.adapter.getItems(), fileName, true);
                    if (this.activity != null)
                        activity.finish();
                } catch (FileAlreadyExistsException error) {
                    Toast.makeText(context,
                            R.string.error_internal, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
