package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.TotalsVectorDeleteListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * A {@link DialogFragment} subclass to delete a deadlock avoidance total vector value.
 */
public class DeleteValueDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Creates a new instance of {@link DeleteValueDialog}.
     *
     * @param index Resource index.
     *
     * @return {@link DeleteValueDialog} to show in another
     */
    public static DeleteValueDialog newInstance(final int index) {
        // Return null if the dialog is being shown
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and show the returned fragment.
            return null;
        }

        // Create a new instance of DeleteValueDialog setting arguments
        final DeleteValueDialog fragment = new DeleteValueDialog();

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
        // Get the resource index
        final int index =  this.getArguments().getInt("resourceIndex", -1);

        // Create the builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.dialog_delete_value);
        // The title uses the same resource_2 string as the resource delete dialog, formatted with
        // the index passed to TotalsVectorDeleteListener.
        builder.setCustomTitle(DialogViews.createTitleView(this.getActivity(),
                this.getString(R.string.resource_2, index)));
        // Set a listener to the 'delete' button, which deletes the value
        builder.setPositiveButton(R.string.btn_delete,
                new TotalsVectorDeleteListener((DeadlockAvoidanceEditTotalsVectorActivity)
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
