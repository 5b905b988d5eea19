/*
 * Shows the actions for one entry in the page reference editor: edit, delete, move up, move down
 * and cancel. The index comes through the arguments bundle and goes to each action listener
 * together with this fragment. The move buttons are enabled only when the move would stay inside
 * the list, judged by the reference count the host activity reports. The static flag keeps the
 * menu to one instance until onDismiss.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.ShowCreateReferenceDialogListener;
import app.dialog.action.MoveReferenceDownListener;
import app.dialog.action.MoveReferenceUpListener;
import app.dialog.action.ShowDeleteReferenceDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * Item contextual menu dialog.
 */
public class ItemContextualMenuDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Edit button.
     */
    private Button editButton;

    /**
     * Delete button.
     */
    private Button deleteButton;

    /**
     * Move up button.
     */
    private Button moveUpButton;

    /**
     * Move down button.
     */
    private Button moveDownButton;

    /**
     * Cancel button.
     */
    private Button cancelButton;

    /**
     * Builder method.
     * @param referenceIndex Reference index.
     * @return Dialog with the given parameters.
     */
    public static ItemContextualMenuDialog create(int referenceIndex) {

        // Returns null while an item menu is already open, so callers must check before showing.
        if(active.compareAndSet(false, true)) {
            ItemContextualMenuDialog instance = new ItemContextualMenuDialog();
            Bundle args = new Bundle();

            // Add reference index to arguments
            args.putInt("referenceIndex", referenceIndex);
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * The host is cast to PageReplacementEditPageReferencesActivity at the start. That one object
     * serves as the builder context, the title context, the source of the reference count and the
     * target of both move listeners, so any other host throws ClassCastException here.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Retrieve reference index
        int referenceIndex = this.getArguments().getInt("referenceIndex");

        // Parent activity
        PageReplacementEditPageReferencesActivity pageReplacementEditActivity =
                (PageReplacementEditPageReferencesActivity) this.getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(pageReplacementEditActivity);

        // Reference number as title
        View dialogTitle = DialogViews.createTitleView(pageReplacementEditActivity,
                this.getString(R.string.page_reference, referenceIndex));
        builder.setCustomTitle(dialogTitle);

        // Inflate layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_item_contextual_menu, null);

        // Add view to the dialog
        builder.setView(dialogView);

        // Dialog actions
        editButton = dialogView.findViewById(R.id.itemSelectedEditFileButton);
        // Edit and Delete take the fragment manager and the index rather than the activity.
        editButton.setOnClickListener(
                new ShowCreateReferenceDialogListener(this.getFragmentManager(), referenceIndex, this));

        deleteButton = dialogView.findViewById(R.id.itemSelectedDeleteFileButton);
        deleteButton.setOnClickListener(
                new ShowDeleteReferenceDialogListener(this.getFragmentManager(), referenceIndex, this));

        moveUpButton = dialogView.findViewById(R.id.itemSelectedMoveUpFileButton);
        // Moving up needs an item above, so the button is enabled only for index 1 or more. At
        // index 0 the listener is still attached, but a disabled button delivers no clicks.
        moveUpButton.setEnabled(!(referenceIndex <= 0));
        moveUpButton.setOnClickListener(
                new MoveReferenceUpListener(pageReplacementEditActivity, referenceIndex, this));

        moveDownButton = dialogView.findViewById(R.id.itemSelectedMoveDownFileButton);
        // Moving down needs an item below. With getReferenceCount() returning 5, indices 0 to 3
        // enable the button and index 4 disables it. With a single reference, index 0 disables
        // both move buttons. The count is read once, when the dialog is built.
        moveDownButton.setEnabled(!(referenceIndex >= pageReplacementEditActivity.getReferenceCount() - 1));
        moveDownButton.setOnClickListener(
                new MoveReferenceDownListener(pageReplacementEditActivity, referenceIndex, this));

        cancelButton = dialogView.findViewById(R.id.itemSelectedCancelFileButton);
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return builder.create();
    }

    /**
     * Releases the five buttons through destroyButton and nulls each field before the base class
     * tears down the view.
     */
    @Override
    public void onDestroyView() {
        VisualComponentDestroyer.destroyButton(editButton);
        editButton = null;

        VisualComponentDestroyer.destroyButton(deleteButton);
        deleteButton = null;

        VisualComponentDestroyer.destroyButton(moveUpButton);
        moveUpButton = null;

        VisualComponentDestroyer.destroyButton(moveDownButton);
        moveDownButton = null;

        VisualComponentDestroyer.destroyButton(cancelButton);
        cancelButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag after dismissal allows the next create() to return a menu.
        active.set(false);
    }
}
