/*
 * Dialog button handler that hides the soft keyboard for the first given field that accepts focus
 * and then dismisses the dialog.
 */
package app.ui.action;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class DismissKeyboardListener implements DialogInterface.OnClickListener {

    private List<EditText> editTexts;

    public DismissKeyboardListener(List<EditText> editTexts){
        this.editTexts = editTexts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One focused field's window token is enough to hide the keyboard, so the loop stops at
        // the first success; with an empty list the handler only dismisses the dialog.
        for(EditText editText: editTexts) {
            // Dismiss keyboard
            if(editText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) editText.
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
        }
        dialog.dismiss();
    }

}
