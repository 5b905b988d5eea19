package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ProcessNameDeleteListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditProcessNamesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * A {@link DialogFragment} subclass to delete a deadlock avoidance process.
 */
public class DeleteProcessDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Creates a new instance of {@link DeleteProcessDialog}.
     *
     * @param index Process name index.
     *
     * @return {@link DeleteProcessDialog} to show in another
     */
    public static DeleteProcessDialog newInstance(final int index) {
        // Return null if the dialog is being shown
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and show the returned fragment.
            return null;
        }

        // Create a new instance of DeleteProcessDialog setting arguments
        final DeleteProcessDialog fragment = new DeleteProcessDialog();

        // Add arguments to create the dialog
        final Bundle bundle = new Bundle();
        // The index is always stored here, so the -1 default in onCreateDialog is never used for
        // fragments built by this method.
        bundle.putInt("processIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get the process name index
        final int index = this.getArguments().getInt("processIndex", -1);

        // Create the builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(R.string.dialog_delete_process);
        // The title numbers processes from 1, as the item menu does; ProcessNameDeleteListener
        // gets the raw index.
        builder.setCustomTitle(DialogViews.createTitleView(this.getActivity(),
                this.getString(R.string.process, index + 1)));
        // Set a listener to the 'delete' button, which deletes the process name
        builder.setPositiveButton(R.string.btn_delete,
                new ProcessNameDeleteListener((DeadlockAvoidanceEditProcessNamesActivity)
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
