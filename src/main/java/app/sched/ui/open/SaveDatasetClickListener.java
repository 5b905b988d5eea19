/*
 * Save button handler for the process editor. It builds a .csv file name from the text field,
 * checks the name and the process list, writes the adapter's items through ProcessSizeStore and
 * finishes the activity. Each failed check shows a toast and leaves the screen open.
 */
package app.sched.ui.open;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.file.errors.FileAlreadyExistsException;
import app.records.triple.ProcessSizeStore;
import app.ui.adapters.ProcessMemoryAdapter;
import app.storage.FileNameValidator;

import cs.fendefen.osalgorithmsimulator.R;

public class SaveDatasetClickListener implements View.OnClickListener {

    private Activity activity;
    private EditText nameInput;
    private ProcessMemoryAdapter adapter;

    public SaveDatasetClickListener(Activity activity, EditText nameInput, ProcessMemoryAdapter adapter) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        String fileName = this.nameInput.getText().toString();
        // Typing "jobs" gives "jobs.csv"; "jobs.csv" is kept as typed.
        if (!fileName.endsWith(".csv")) {
            // Append extension
            fileName += ".csv";
        }
        // Validation runs on the name after the extension is added, so the rule sees the full file
        // name.
        if (!FileNameValidator.isValidFileName(fileName)) {
            Toast.makeText(context, R.string.error_file_invalid_file_name, Toast.LENGTH_LONG).show();
        } else if (this.adapter.getItemCount() == 0) {
            Toast.makeText(context, R.string.error_process_list_empty, Toast.LENGTH_LONG).show();
        } else {
            try {
                new ProcessSizeStore().write(
                        this.activity,
                        this.adapter.getItems(),
                        fileName,
                        true);
                // The activity is finished only after a successful write; with a null activity the
                // screen stays open.
                if (this.activity != null) {
                    this.activity.finish();
                }
            } catch (FileAlreadyExistsException fileEx) {
                Toast.makeText(context, R.string.error_internal, Toast.LENGTH_LONG).show();
            }
        }
    }
}
