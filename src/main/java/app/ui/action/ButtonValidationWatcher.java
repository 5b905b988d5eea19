/*
 * Text watcher for a file-name dialog. It enables the positive button only while the typed text
 * passes FileNameValidator, and shows the file-name help toast whenever it does not. The dialog
 * must already be shown so that its positive button exists when the text changes.
 */
package app.ui.action;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.help.FileNameHelp;
import app.storage.FileNameValidator;

public class ButtonValidationWatcher implements TextWatcher {

    private AlertDialog dialog;

    public ButtonValidationWatcher(AlertDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Button btn = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn.setEnabled(FileNameValidator.isValidFileName(editable.toString()));
        // The help toast repeats on every edit that leaves the name invalid.
        if (!btn.isEnabled()) {
            Toast.makeText(this.dialog.getContext(), FileNameHelp.buildFileNameHelpText(this.dialog.getContext()), Toast.LENGTH_LONG).show();
        }
    }

}
