/*
 * Confirm handler for the editor screen's page-name dialog. It hides the keyboard, reads the typed
 * name and rejects names containing a comma or double quote. Otherwise it adds the name to the
 * editor or replaces an existing reference with it. A rejected name only shows a toast, and the
 * dialog is not dismissed.
 */
package app.dialog.action;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

/**
 * Listener class that inserts a page reference name using a dialog (create or update).
 *
 */
public class PageNameInputListener implements DialogInterface.OnClickListener {

    private PageReplacementEditPageReferencesActivity activity;
    private EditText inputField;
    private Integer editIndex;

    public PageNameInputListener(
            PageReplacementEditPageReferencesActivity activity, EditText inputField, Integer editIndex) {

        this.activity = activity;
        this.inputField = inputField;
        this.editIndex = editIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Hiding goes through the field's own window token, and only when requestFocus succeeds.
        if (inputField.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputField.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String name = inputField.getText().toString();

        // Names such as "a,b" are refused before the editor's list is touched; an empty name
        // passes this check.
        if (name.contains(",") || name.contains("\"")) {
            Toast.makeText(activity, activity.getString(R.string.error_page_name),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // A null index appends the name. Otherwise the name is passed to replaceReference at that
        // index.
        if (editIndex == null) {
            activity.addReference(name);
        } else {
            activity.replaceReference(name, editIndex);
        }

        // Dismissal happens only after a valid name was handed to the editor.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
