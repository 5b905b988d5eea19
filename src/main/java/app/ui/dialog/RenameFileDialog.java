package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.SaveOrRenameFileListener;
import app.storage.FileNameValidator;
import app.ui.action.ButtonValidationWatcher;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * Rename file dialog.
 */
@SuppressLint("InlinedApi")
public class RenameFileDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Name edittext.
     */
    private EditText nameEditText;

    /**
     * Positive button.
     */
    private Button positiveButton;

    /**
     * Builder method.
     * @param fileName File name to rename.
     * @param keepOld  True to keep old, false to rename.
     * @return Dialog with the given parameters.
     */
    public static RenameFileDialog create(String fileName, boolean keepOld) {

        // One rename or duplicate dialog at a time. The flag is cleared in onDismiss.
        if(active.compareAndSet(false, true)) {
            RenameFileDialog instance = new RenameFileDialog();
            Bundle args = new Bundle();

            // Add file name and keepOld to arguments
            args.putString("fileName", fileName);
            // keepOld picks duplicate (true) or rename (false). It sets the button label and is
            // passed to SaveOrRenameFileListener.
            args.putBoolean("keepOld", keepOld);
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * Text watcher for changes.
     */
    private ButtonValidationWatcher textWatcher;

    /**
     * Color of positive button text.
     */
    private Integer textColor;

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Retrieve file name and keepOld
        String fileName = this.getArguments().getString("fileName");
        boolean keepOld = this.getArguments().getBoolean("keepOld");

        // Reset text color
        this.textColor = null;

        // Inflate layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_file_new_name_menu, null);

        // Name edit text
        this.nameEditText = dialogView.findViewById(R.id.fileMenuNewNameEditText);

        // Set default value
        if(fileName.endsWith(".csv")) {
            // Only the exact lowercase ".csv" suffix is removed, "data.csv" becomes "data". The
            // extension goes to the listener separately.
            this.nameEditText.setText(fileName.substring(0, fileName.length() - 4));
        }
        else {
            this.nameEditText.setText(fileName);
        }

        // Positive button text
        String positiveButtonText;

        if(keepOld) {
            positiveButtonText = this.getString(R.string.btn_duplicate);
        }
        else {
            positiveButtonText = this.getString(R.string.btn_rename);
        }

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // File name as title
        View dialogTitle = DialogViews.createTitleView(this.getActivity(), fileName);
        builder.setCustomTitle(dialogTitle);

        // Add view to the dialog
        builder.setView(dialogView);

        // Actions
        builder.setPositiveButton(positiveButtonText,
                new SaveOrRenameFileListener(this.getActivity(), fileName, this.nameEditText,
                        ".csv", keepOld));
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());

        return builder.create();
    }

    @Override
    public void onDestroy() {
        // Detach name edit text
        this.nameEditText = null;

        // Detach text watcher
        this.textWatcher = null;

        // Detach positive button and listener
        if(this.positiveButton != null) {
            // The listener is cleared before the reference is dropped, so the button no longer
            // points back here.
            this.positiveButton.setOnClickListener(null);
        }

        this.positiveButton = null;

        // Reset text color
        this.textColor = null;

        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Close keyboard
        Activity parent = this.getActivity();

        if(parent != null) {
            Window window = parent.getWindow();

            if(window != null) {
                // Hiding the keyboard goes through the parent window. The activity or its window
                // may already be gone at dismissal, hence both null checks.
                window.setSoftInputMode(
                        LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                                LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
                );
            }
        }

        // Dismiss dialog
        super.onDismiss(dialog);
        // The flag is cleared after super.onDismiss so the dialog can be created again.
        active.set(false);
    }

    @Override
    public void onPause() {
        // Remove text watcher
        this.nameEditText.removeTextChangedListener(this.textWatcher);

        // Reset validation
        this.positiveButton.setEnabled(false);

        super.onPause();
    }

    @Override
    public void onResume() {
        // The dialog's buttons exist only once it is shown, so the positive button is fetched here
        // rather than in onCreateDialog.
        super.onResume();

        // Save current alert dialog
        AlertDialog alertDialog = (AlertDialog) this.getDialog();

        // Enable and set initial text color
        this.positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // null means not yet captured. The original color is read only once, because after
        // setTextColor the current color follows the state list, for example the disabled color.
        if(this.textColor == null) {
            this.textColor = this.positiveButton.getCurrentTextColor();
        }

        this.positiveButton.setTextColor(DialogViews.createButtonColorStateList(this.textColor));

        // Initial validation
        boolean initialValidation = FileNameValidator.isValidFileName(this.nameEditText.getText().toString());
        // The watcher reacts only to edits, so the pre-filled name is validated once here.
        this.positiveButton.setEnabled(initialValidation);

        // Text watcher
        this.textWatcher = new ButtonValidationWatcher(alertDialog);
        // The watcher is added here and removed in onPause, so exactly one is attached while
        // resumed; otherwise watchers would pile up over resume cycles.
        this.nameEditText.addTextChangedListener(this.textWatcher);
    }
}
