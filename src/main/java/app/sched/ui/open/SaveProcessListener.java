/*
 * Confirm handler of the add/edit process dialog. It hides the keyboard and checks the name. It
 * then builds a ProcessSize from the two seek bars and the name, and hands it to the editor
 * activity as a new entry or as a replacement at editIndex. A rejected name shows a toast and
 * skips the dismiss call.
 */
package app.sched.ui.open;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import app.model.ProcessSize;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

public class SaveProcessListener implements DialogInterface.OnClickListener {

    private ContiguousMemoryAllocationEditProcessesActivity activity;
    private SeekBar pidBar;
    private EditText nameInput;
    private SeekBar sizeBar;
    /**
     * Null means a new process is added; any other value is the list position to update.
     */
    private Integer editIndex;

    public SaveProcessListener(ContiguousMemoryAllocationEditProcessesActivity activity,
                               SeekBar pidBar, EditText nameInput, SeekBar sizeBar,
                               Integer editIndex) {
        this.activity = activity;
        this.pidBar = pidBar;
        this.nameInput = nameInput;
        this.sizeBar = sizeBar;
        this.editIndex = editIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss keyboard
        if (this.nameInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.nameInput.
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String name = this.nameInput.getText().toString();
        // Names containing a comma or a double quote are refused with an error toast.
        if (name.contains(",") || name.contains("\"")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.error_process_name), Toast.LENGTH_LONG).show();
        } else {
            if (this.editIndex == null) {
                // Seek bar progress starts at 0, so one is added: progress 0 gives id 1, and size
                // progress 63 gives size 64.
                this.activity.addProcess(new ProcessSize(
                        this.pidBar.getProgress() + 1,
                        name,
                        this.sizeBar.getProgress() + 1));
            } else {
                this.activity.updateProcess(new ProcessSize(
                        this.pidBar.getProgress() + 1,
                        name,
                        this.sizeBar.getProgress() + 1), this.editIndex);
            }
            // Dismiss is called only after the process was passed on; the null check allows a call
            // without a dialog.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
