/*
 * Handles the confirm button of a resource-name dialog. It hides the soft keyboard and rejects
 * names that contain a comma or a double quote with a toast. Otherwise it adds the name, or
 * replaces the one at position in the activity, then dismisses the dialog.
 */
package app.deadlock.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditResourceNamesActivity;

public class ResourceNameEditClickListener implements DialogInterface.OnClickListener {

    private DeadlockAvoidanceEditResourceNamesActivity activity;
    private EditText nameField;
    /**
     * Null means the name is appended as a new entry; otherwise it is the list index whose name is
     * replaced.
     */
    private Integer position;

    public ResourceNameEditClickListener(DeadlockAvoidanceEditResourceNamesActivity activity,
                                        EditText nameField,
                                        Integer position) {
        this.activity = activity;
        this.nameField = nameField;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The keyboard is hidden only when the field can take focus, because the window token used
        // comes from this field.
        if (this.nameField.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    this.nameField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.nameField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String resourceName = this.nameField.getText().toString();

        // Commas and quotes would break the CSV format
        if (resourceName.contains(",") || resourceName.contains("\"")) {

            Toast.makeText(this.activity,
                    this.activity.getString(R.string.error_resource_name), Toast.LENGTH_LONG).show();
        } else {
            // An empty name passes the check, since only commas and double quotes are rejected.
            // For example "R1" is stored, while "R,1" shows the error and this method leaves the
            // dialog open.
            if (this.position == null) {
                this.activity.addResourceName(resourceName);
            } else {
                this.activity.updateResourceName(resourceName, this.position);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
