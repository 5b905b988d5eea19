/*
 * Confirms removal of one page reference. The index travels through the arguments bundle and is
 * formatted into the title through the reference string resource. On Delete it goes, with the host
 * activity, to RemovePageReferenceListener. As in the other dialogs, the static flag allows only
 * one instance until onDismiss.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.RemovePageReferenceListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementEditPageReferencesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * Delete reference dialog.
 */
public class DeleteReferenceDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Builder method.
     * @param referenceIndex Reference index to delete.
     * @return Dialog with the given parameters.
     */
    public static DeleteReferenceDialog create(int referenceIndex) {

        // Returns null while a confirmation is already open, so callers must check the result.
        if(active.compareAndSet(false, true)) {
            DeleteReferenceDialog instance = new DeleteReferenceDialog();
            Bundle args = new Bundle();

            //Add reference index to arguments
            args.putInt("referenceIndex", referenceIndex);
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * The default of -1 appears only if the arguments lack the key, and create() always writes it.
     * For example, create(3) gives a title formatted with 3 and passes 3 to the removal listener.
     * The host must be a PageReplacementEditPageReferencesActivity, or the cast for that listener
     * throws ClassCastException.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retrieve reference index
        int referenceIndex = this.getArguments().getInt("referenceIndex", -1);

        // String for title
        String headerString = this.getString(R.string.reference, referenceIndex);

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Message from resource
        builder.setMessage(R.string.dialog_delete_reference);

        // Reference number as title
        View dialogTitle = DialogViews.createTitleView(this.getActivity(), headerString);
        builder.setCustomTitle(dialogTitle);

        // Actions
        builder.setPositiveButton(R.string.btn_delete,
                new RemovePageReferenceListener(
                        (PageReplacementEditPageReferencesActivity) this.getActivity(), referenceIndex));
        // Cancel uses a listener that takes no arguments and holds no reference to the index.
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag after dismissal re-enables create().
        active.set(false);
    }
}
