package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.storage.FileNameValidator;
import app.ui.action.ButtonValidationWatcher;
import app.sched.ui.action.SaveOrRenameDatasetListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * A dialog to rename or duplicate a dataset.
 * This class shouldn't be created manually using the default constructor,
 * instead you should use the static method <code>newInstance(String dataset, boolean duplicate)</code>.
 * <br><br>
 * There's no way to add this dialog more than once because a static
 * <code>AtomicBoolean</code> is being used to keep track of its status.<br>
 * <code>newInstance</code> will set it to <code>True</code> and
 * <code>onDismiss</code> will set it to <code>False</code>.
 * <br><br>
 * To create and show this dialog:
 * <br><br>
 * <code>
 * FileRenameDialog renameDialog = FileRenameDialog.newInstance("First Dataset", false);
 * <br>renameDialog.show(getSupportFragmentManager(), "FileRenameDialog");
 * </code>
 * <br>
 *
 */
@SuppressLint("InlinedApi")
public class FileRenameDialog extends DialogFragment {
    //Indicates if an instance of this dialog is currently being displayed
    //this ensures that the dialog is shown only once.
    private static AtomicBoolean sShowing = new AtomicBoolean(false);

    private EditText nameEditText;
    private ButtonValidationWatcher nameTextWatcher;
    private Button positiveButton;
    private Integer defaultTextColor;

    /**
     * Returns a FileRenameDialog to show a dialog to rename or duplicate the named dataset.
     * <b>RETURNS NULL</b> if an instance of this dialog is already being displayed.
     *
     * @param currentDataset The dataset name to edit.
     * @param duplicate      Whether the dataset is duplicated instead of renamed.
     * @return An instance of FileRenameDialog.
     */
    public static FileRenameDialog newInstance(String currentDataset, boolean duplicate) {
        //only returns this dialog if it isn't being displayed.
        if (sShowing.compareAndSet(false, true)) {
            FileRenameDialog dialog = new FileRenameDialog();

            Bundle bundle = new Bundle();
            bundle.putString("fileName", currentDataset);
            // The "keepOld" flag selects duplicate (true) or rename (false). It picks the button
            // text and is passed on to SaveOrRenameDatasetListener.
            bundle.putBoolean("keepOld", duplicate);

            dialog.setArguments(bundle);
            return dialog;
        }

        //An instance of this dialog is already being displayed
        return null;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String currentDataset = getArguments().getString("fileName");
        boolean duplicate = getArguments().getBoolean("keepOld");
        // null marks the default text color as not yet captured. onResume records the real color on
        // its first run.
        defaultTextColor = null;

        //gets the edit_dataset layout
        View editNameLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_new_name_menu, null);

        //Sets the current edit text
        nameEditText = editNameLayout.findViewById(R.id.fileMenuNewNameEditText);

        // Only the ".csv" suffix is hidden from the user. For example, "Initial.csv" becomes
        // "Initial" by dropping the last 4 characters, while "Initial" is shown unchanged.
        if (currentDataset.endsWith(".csv")) {
            nameEditText.setText(currentDataset.substring(0, currentDataset.length() - 4));
        } else {
            nameEditText.setText(currentDataset);
        }

        String buttonText = duplicate ? getString(R.string.btn_duplicate) : getString(R.string.btn_rename);

        //Create and return the dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setCustomTitle(DialogViews.createTitleView(getActivity(), currentDataset));
        dialogBuilder.setView(editNameLayout);

        // The same ".csv" suffix removed above is passed on to the save listener.
        dialogBuilder
                .setPositiveButton(buttonText, new SaveOrRenameDatasetListener(getActivity(), currentDataset, nameEditText, ".csv", duplicate));

        dialogBuilder
                .setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());

        return dialogBuilder.create();
    }

    @Override
    public void onDestroy() {
        nameEditText = null;
        nameTextWatcher = null;

        if (positiveButton != null) {
            positiveButton.setOnClickListener(null);
        }

        positiveButton = null;
        defaultTextColor = null;

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity can be null once the fragment is detached, so the window is reached only
        // when both are present.
        Activity a = getActivity();
        if (a != null) {
            Window w = a.getWindow();
            if (w != null) {
                //Make sure the keyboard is hidden when the dialog is dismissed! 
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }

        // The flag is cleared last, after the keyboard change and super.
        super.onDismiss(dialog);
        //free the dialog
        FileRenameDialog.sShowing.set(false);
    }

    /**
     * onPause and onResume work as a pair: the watcher is removed here and a new one is added on
     * resume, so only one is ever attached.
     */
    @Override
    public void onPause() {
        //Stop validating the name while the dialog is paused
        nameEditText.removeTextChangedListener(nameTextWatcher);

        // Disabled while paused, then re-validated in onResume.
        positiveButton.setEnabled(false);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AlertDialog dialog = (AlertDialog) getDialog();

        // The positive button is only available here, after the dialog has been shown, not in
        // onCreateDialog.
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // The color is captured once. Later resumes would otherwise read the color already altered
        // by the state list below.
        if (defaultTextColor == null) {
            defaultTextColor = positiveButton.getCurrentTextColor();
        }

        positiveButton
                .setTextColor(DialogViews.createButtonColorStateList(defaultTextColor));

        // The button is re-checked against the current text, because the text can change while the
        // watcher is detached.
        String text = nameEditText.getText().toString();
        boolean enable = FileNameValidator.isValidFileName(text);
        positiveButton.setEnabled(enable);

        nameTextWatcher = new ButtonValidationWatcher(dialog);
        nameEditText.addTextChangedListener(nameTextWatcher);
    }
}
