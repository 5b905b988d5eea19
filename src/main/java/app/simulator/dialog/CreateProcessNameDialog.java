package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ProcessNameEditClickListener;
import app.ui.action.DismissKeyboardListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditProcessNamesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link DialogFragment} subclass to show a name edit dialog.
 *
 */
public class CreateProcessNameDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * {@link EditText} for process name input.
     */
    private EditText nameEditText;

    /**
     * Creates a new instance of {@link CreateProcessNameDialog}.
     *
     * @param processIndex Name index, null to indicate a new process name
     *
     * @return Created {@link CreateProcessNameDialog}
     */
    public static CreateProcessNameDialog newInstance(final Integer processIndex) {
        // Return {@link null} if the dialog is opened
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and must show the fragment they get back,
            // because only onDismiss clears the flag.
            return null;
        }

        // Create a new {@link CreateProcessNameDialog}
        final CreateProcessNameDialog fragment = new CreateProcessNameDialog();

        // Add arguments to create the dialog
        final Bundle bundle = new Bundle();
        // When no key is stored, onCreateDialog treats the dialog as creating a new name and
        // passes a null index to the click listener.
        if (processIndex != null) {
            bundle.putInt("processIndex", processIndex);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The layout is inflated with a null parent because the AlertDialog attaches it through
     * setView.
     */
    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Integer index = null;
        String processName = null;
        // Checking containsKey keeps index null for a new name, so index 0 still means editing the
        // first process.
        if (this.getArguments().containsKey("processIndex")) {
            // Get selected process name
            index = this.getArguments().getInt("processIndex");
            processName = ((DeadlockAvoidanceEditProcessNamesActivity) this.getActivity()).getProcessName(index);
        }

        // Inflate process creation layout
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_create_name, null);

        // Save name input view
        this.nameEditText = view.findViewById(R.id.createNameEditText);
        // If a previous name exists, set the text
        if (processName != null) {
            this.nameEditText.setText(processName);
        }

        // Create a {@link List} of {@link EditText} for keyboard dismiss
        final List<EditText> editTextList = new ArrayList<>();
        editTextList.add(this.nameEditText);

        // Create a builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);
        builder.setCustomTitle(DialogViews.createTitleViewFromResource(this.getActivity(),
                R.string.dialog_create_process));
        builder.setPositiveButton(R.string.btn_create, new ProcessNameEditClickListener(
                (DeadlockAvoidanceEditProcessNamesActivity) this.getActivity(), this.nameEditText,
                index));
        builder.setNegativeButton(R.string.btn_cancel,
                new DismissKeyboardListener(editTextList));
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset after super.onDismiss, so newInstance can hand out a dialog again.
        // This is the only place it goes back to false.
        isShowing.set(false);
    }
}
