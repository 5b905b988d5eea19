/*
 * Asks for a page reference name, starting empty for a new reference or filled in when editing an
 * existing one. create() stores the optional index in the arguments. onCreateDialog reads the
 * index back and, if present, fetches the current name from the host
 * PageReplacementEditPageReferencesActivity. It then gives the edit text and the index, which is
 * null when creating, to PageNameInputListener on the positive button. The static flag allows only
 * one open instance until onDismiss clears it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.PageNameInputListener;
import app.ui.action.DismissKeyboardListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Create reference dialog.
 */
public class CreateReferenceDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Name edit text.
     */
    private EditText nameEditText;

    /**
     * Builder method.
     * @param referenceIndex Reference index.
     * @return Dialog with the given parameters.
     */
    public static CreateReferenceDialog create(Integer referenceIndex) {

        // Returns null while another instance is open, so the caller has to check before showing.
        if(active.compareAndSet(false, true)) {
            CreateReferenceDialog instance = new CreateReferenceDialog();
            Bundle args = new Bundle();

            // A null index leaves the key out of the bundle, and onCreateDialog treats a missing
            // key as create mode. Example: create(2) stores referenceIndex=2, so the field starts
            // with the name of reference 2. create(null) stores nothing, so the field starts empty
            // and the listener receives null.
            if(referenceIndex != null) {
                args.putInt("referenceIndex", referenceIndex);
            }

            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * The containsKey check comes before getInt, because getInt would return 0 for a missing key
     * and turn create mode into editing reference 0.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reference index
        Integer referenceIndex = null;

        // Name display
        String referenceName = null;

        // Retrieve index if it's present
        if(this.getArguments().containsKey("referenceIndex")) {
            // Retrieve reference index
            referenceIndex = this.getArguments().getInt("referenceIndex");

            // Retrieve reference name
            PageReplacementEditPageReferencesActivity pageReplacementEditActivity =
                    (PageReplacementEditPageReferencesActivity) this.getActivity();
            // The host must be a PageReplacementEditPageReferencesActivity or this cast throws
            // ClassCastException. The positive button listener relies on the same cast.
            referenceName = pageReplacementEditActivity.getReference(referenceIndex);
        }

        // Get layout inflater and inflate layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_create_name, null);

        // Name edit text
        this.nameEditText = dialogView.findViewById(R.id.createNameEditText);

        // Set name edit text initial value
        if(referenceName != null) {
            this.nameEditText.setText(referenceName);
        }

        // Cancel gets the single edit text wrapped in a one-element list, the form
        // DismissKeyboardListener takes.
        List<EditText> editTextList = new ArrayList<EditText>();
        editTextList.add(this.nameEditText);

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Add view to the dialog
        builder.setView(dialogView);

        // Dialog title
        View dialogTitle = DialogViews.createTitleViewFromResource(this.getActivity(),
                R.string.dialog_create_reference);

        builder.setCustomTitle(dialogTitle);

        // Action on ok
        builder.setPositiveButton(R.string.btn_create,
                new PageNameInputListener((PageReplacementEditPageReferencesActivity) this.getActivity(),
                        this.nameEditText, referenceIndex));

        // Action on cancel
        builder.setNegativeButton(R.string.btn_cancel, new DismissKeyboardListener(editTextList));

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here is what lets the next create() succeed.
        active.set(false);
    }
}
