package app.dialog.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;

import app.file.errors.FileAlreadyExistsException;
import app.file.ops.FileManager;
import app.storage.FileNameValidator;
import app.ui.adapters.StringListAdapter;

/**
 * Listener class used to save a dataset list as a CSV file.
 *
 */
public class SaveCsvFileListener implements View.OnClickListener {

    private Activity activity;
    private EditText inputField;
    private StringListAdapter adapter;

    public SaveCsvFileListener(Activity activity, EditText inputField, StringListAdapter adapter) {
        this.activity = activity;
        this.inputField = inputField;
        this.adapter = adapter;
    }

    /**
     * Order matters: the ".csv" extension is added, the full name is validated, an empty list is
     * refused, and then the file is written.
     */
    @Override
    public void onClick(View view) {
        final Context context = view.getContext();
        String file = inputField.getText().toString();

        // append the file extension if not provided
        if (!file.endsWith(".csv")) {

            file = file + ".csv";
        }

        // check that the file name is valid
        if (!FileNameValidator.isValidFileName(file)) {

            Toast.makeText(context, R.string.error_file_invalid_file_name, Toast.LENGTH_LONG)
                    .show();

            return;
        }

        // check that the dataset list is not empty
        if (adapter.getItemCount() == 0) {

            Toast.makeText(context, R.string.error_page_reference_list_empty, Toast.LENGTH_LONG)
                    .show();

            return;
        }

        try {
            // save the CSV file
            new FileManager().writeFile(activity, adapter.getItems(), file, true);

            // Success closes the whole activity. On FileAlreadyExistsException only a generic
            // internal error is shown and the activity stays open.
            if (activity != null) {

                // close the activity when the save was successful
                activity.finish();
            }
        } catch (FileAlreadyExistsException e) {
            Toast.makeText(context, R.string.error_internal, Toast.LENGTH_LONG).show();
        }
    }
}
