/*
 * Saves the matrix held by the matrix editor as a CSV file named from a text field, and closes the
 * editor on success. The forMaximum flag picks the maximum or the allocated directory. The name
 * gets a ".csv" suffix when missing and must pass FileNameValidator first. An invalid name or a
 * FileAlreadyExistsException from FileStore leaves the screen open with a toast.
 */
package app.deadlock.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import storage.files.FileStore;
import app.file.errors.FileAlreadyExistsException;
import app.storage.FileNameValidator;
import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditIntegerMatrixActivity;

import java.util.ArrayList;
import java.util.List;

public class SaveMatrixCsvClickListener implements View.OnClickListener {

    private DeadlockAvoidanceEditIntegerMatrixActivity activity;
    private EditText nameField;
    private boolean forMaximum;

    public SaveMatrixCsvClickListener(DeadlockAvoidanceEditIntegerMatrixActivity activity,
                                      EditText nameField,
                                      boolean forMaximum) {
        this.activity = activity;
        this.nameField = nameField;
        this.forMaximum = forMaximum;
    }

    /**
     * Copies the array row by row into nested lists of the same shape, keeping ragged rows as they
     * are. For example a 2x3 array gives two lists of three values each.
     */
    private List<List<Integer>> toListOfLists(Integer[][] matrix) {
        List<List<Integer>> result = new ArrayList<>();
        for (int i = 0; i < matrix.length; i++) {
            List<Integer> row = new ArrayList<>();
            for (int j = 0; j < matrix[i].length; j++)
                row.add(matrix[i][j]);
            result.add(row);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

        Context context = v.getContext();

        String fileName = this.nameField.getText().toString();
        // "m1" becomes "m1.csv" and "m1.csv" is left as typed. The check is case sensitive, so
        // "m1.CSV" becomes "m1.CSV.csv".
        if (!fileName.endsWith(".csv"))
            fileName += ".csv";

        if (!FileNameValidator.isValidFileName(fileName)) {

            Toast.makeText(context,
                    R.string.error_file_invalid_file_name, Toast.LENGTH_LONG).show();
        } else {

            try {
                FileStore fileStore = new FileStore();
                if (forMaximum) {
                    fileStore.writeIntMatrixInMaximumDir(this.activity, toListOfLists(this.activity.getMatrix()), fileName, true);
                } else {
                    fileStore.writeIntMatrixInAllocatedDir(this.activity, toListOfLists(this.activity.getMatrix()), fileName, true);
                }
                if (this.activity != null)
                    activity.finish();
            } catch (FileAlreadyExistsException error) {
                Toast.makeText(context,
                        R.string.error_internal, Toast.LENGTH_LONG).show();
            }
        }
    }
}
