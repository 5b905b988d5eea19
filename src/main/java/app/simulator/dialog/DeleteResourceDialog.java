package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ResourceNameDeleteListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditResourceNamesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * A {@link DialogFragment} subclass to delete a deadlock avoidance resource.
 */
public class DeleteResourceDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Creates a new instance of {@link DeleteResourceDialog}.
     *
     * @param index Resource name index.
     *
     * @return {@link DeleteResourceDialog} to show in another
     */
    public static DeleteResourceDialog newInstance(final int index) {
        // Return null if the dialog is being shown
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and show the returned fragment.
            return null;
        }

        // Create a new instance of DeleteResourceDialog setting arguments
        final DeleteResourceDialog fragment = new DeleteResourceDialog();

        // Add arguments to create the dialog
        final Bundle bundle = new Bundle();
        // The index is always stored here, so the -1 default in onCreateDialog is never used for
        // fragments built by this method.
        bundle.putInt("resourceIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the resource name index
        final int index =  this.getArguments().getInt("resourceIndex", -1);

        // Create the builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.dialog_delete_resource);
        // The title formats resource_2 with the raw index, the same one handed to
        // ResourceNameDeleteListener.
        builder.setCustomTitle(DialogViews.createTitleView(this.getActivity(),
                this.getString(R.string.resource_2, index)));
        // Set a listener to the 'delete' button, which deletes the resource name
        builder.setPositiveButton(R.string.btn_delete,
                new ResourceNameDeleteListener((DeadlockAvoidanceEditResourceNamesActivity)
                        this.getActivity(), index));
        builder.setNegativeButton(R.string.btn_cancel,
                new DismissDialogInterfaceOnClickListener());

        // Return new dialog
        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset after super.onDismiss. This is the only place it goes back to false.
        isShowing.set(false);
    }
}
