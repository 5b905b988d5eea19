/*
 * Text watcher that shows the file-name help toast after each edit that leaves the text invalid
 * under FileNameValidator. It only warns; it does not block input or disable any button.
 */
package app.ui.action;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import app.ui.help.FileNameHelp;
import app.storage.FileNameValidator;

public class InvalidInputToastWatcher implements TextWatcher {

    private Context context;

    public InvalidInputToastWatcher(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Valid text shows nothing.
        if(!FileNameValidator.isValidFileName(editable.toString())) {
            Toast.makeText(context, FileNameHelp.buildFileNameHelpText(context), Toast.LENGTH_LONG).show();
        }
    }

}
