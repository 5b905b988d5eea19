package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.TotalsValueClickListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;
import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;

/**
 * A {@link DialogFragment} subclass to show a resource value edit dialog.
 *
 */
public class CreateResourceValueDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Seek bar used to select the resource value.
     */
    private SeekBar valueSeekBar;

    /**
     * {@link TextView} to show the value of {@link #valueSeekBar}.
     */
    private TextView valueTextView;

    /**
     * {@link ImageButton} to decrease the value of {@link #valueSeekBar}.
     */
    private ImageButton decreaseButton;

    /**
     * {@link ImageButton} to increase the value of {@link #valueSeekBar}.
     */
    private ImageButton increaseButton;

    /**
     * Creates a new instance of {@link CreateResourceValueDialog}.
     *
     * @param resourceIndex index of resource to assign or edit the value.
     *
     * @return Instance of {@link CreateResourceValueDialog}
     */
    public static CreateResourceValueDialog newInstance(final Integer resourceIndex) {
        // Return {@link null} if there is a currently running CreateResourceValueDialog
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so a second request while this dialog is up
            // returns null. Callers must check for null and must show the returned fragment.
            return null;
        }

        // Create a new {@link CreateResourceValueDialog}
        final CreateResourceValueDialog fragment = new CreateResourceValueDialog();

        // Add arguments to create the dialog
        final Bundle bundle = new Bundle();
        // When no key is stored, the dialog creates a new total and the seek bar starts at the
        // lowest value.
        if (resourceIndex != null) {
            bundle.putInt("resourceIndex", resourceIndex);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Integer index = null;
        Integer resourceTotal = null;

        // Without the key, index stays null and is passed as null to TotalsValueClickListener.
        if (this.getArguments().containsKey("resourceIndex")) {
            // Get the current total of the selected resource
            index =  this.getArguments().getInt("resourceIndex");
            resourceTotal = ((DeadlockAvoidanceEditTotalsVectorActivity)
                    this.getActivity()).getTotal(index);
        }

        // Inflate value creation layout
        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_create_value, null);

        // Save views
        this.valueSeekBar = view.findViewById(R.id.createValueSeekBar);
        this.valueTextView = view.findViewById(R.id.createValueTextView);
        this.decreaseButton = view.findViewById(R.id.createValueDecreaseButton);
        this.increaseButton = view.findViewById(R.id.createValueIncreaseButton);

        // Seek bar progress 0..1023 stands for values 1..1024
        this.valueSeekBar.setMax(1023);
        // If there is a previous value set the value to seek bar
        if (resourceTotal != null) {
            // Progress is the value minus one, so a total of 5 gives progress 4. A total of 0, or
            // one above 1024, falls outside 0..1023 and is clamped by the seek bar.
            this.valueSeekBar.setProgress(resourceTotal - 1);
        } else {
            // If there is no previous value set value to 0
            this.valueSeekBar.setProgress(0);
        }
        // These states cover the starting position only. Decrease is off at progress 0 (value 1),
        // and increase is off at 1023 (value 1024).
        this.decreaseButton.setEnabled(this.valueSeekBar.getProgress() > 0);
        this.increaseButton.setEnabled(this.valueSeekBar.getProgress() <
                this.valueSeekBar.getMax());

        // The shown value is progress plus one, matching the offset 1 given to the listeners
        // below. For example, progress 0 shows value 1.
        this.valueTextView.setText(this.getString(R.string.resource_value) + " "
                + String.valueOf(this.valueSeekBar.getProgress() + 1));
        // Set listeners for seek bar and buttons
        this.valueSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(
                R.string.resource_value, 1, this.valueTextView, this.decreaseButton, this.increaseButton));
        this.decreaseButton.setOnClickListener(new
                DecreaseValueOfSeekBarOnClickListener(R.string.resource_value, 1, this.valueTextView,
                this.valueSeekBar, this.decreaseButton, this.increaseButton));
        this.increaseButton.setOnClickListener(new
                IncreaseValueOfSeekBarOnClickListener(R.string.resource_value, 1, this.valueTextView,
                this.valueSeekBar, this.decreaseButton, this.increaseButton));

        // Create a builder of Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setView(view);
        builder.setCustomTitle(DialogViews.createTitleViewFromResource(this.getActivity(),
                R.string.dialog_create_value));
        // The listener receives the seek bar itself rather than a number, together with the index,
        // which is null for a new total.
        builder.setPositiveButton(R.string.btn_create,
                new TotalsValueClickListener(
                        (DeadlockAvoidanceEditTotalsVectorActivity) this.getActivity(),
                        this.valueSeekBar, index));
        builder.setNegativeButton(R.string.btn_cancel,
                new DismissDialogInterfaceOnClickListener());

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset after super.onDismiss. This is the only place it returns to false.
        isShowing.set(false);
    }
}
