/*
 * Dialog that asks which of two reasons applies in the contiguous memory simulation and reports
 * the answer to the hosting simulation activity. newInstance hands out at most one fragment at a
 * time through a static flag, and onDismiss releases that flag, so the two bracket each showing.
 * onCreateDialog builds an AlertDialog with a custom title and binds each button to a
 * ReasonClickListener carrying a fixed index. The listener forwards that index to addReasonRow and
 * then closes the dialog, which in turn clears the flag.
 */
package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Offers two reasons as the dialog's two buttons. The chosen reason's index, 0 or 1, is passed to
 * the simulation activity.
 */
public class ChooseReasonDialogFragment extends DialogFragment {

    /**
     * Static, so one guard is shared by every instance in the process; AtomicBoolean makes the
     * test-and-set in newInstance a single step.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of ChooseReasonDialogFragment, or null if one is already showing
     */
    public static ChooseReasonDialogFragment newInstance(){
        // Succeeds only while no instance is showing; a second tap while the dialog is open finds
        // true and gets null, which callers have to handle.
        if(isShowing.compareAndSet(false, true)) {
            ChooseReasonDialogFragment fragment = new ChooseReasonDialogFragment();
            // No arguments are needed, but an empty bundle is still set.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
        // The flag is set only on the branch above, so a null result leaves it as it was.
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is the builder's context, so the fragment has to be attached when the
        // dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.contiguous_memory_allocation_algorithm_choose_reason);
        // The title is a custom TextView instead of a plain string title.
        TextView titleTextView = DialogViews.createTitleViewFromResource(getActivity(), R.string.contiguous_memory_allocation);
        builder.setCustomTitle(titleTextView);
        // Choice 0 and choice 1 must keep the meanings that addReasonRow expects for these two
        // button texts.
        builder.setNegativeButton(R.string.contiguous_memory_allocation_algorithm_no_hole_of_size, new ReasonClickListener(0));
        builder.setPositiveButton(R.string.contiguous_memory_allocation_algorithm_non_contiguous_hole, new ReasonClickListener(1));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag after the superclass has handled the dismissal, so the next newInstance
        // call can succeed again; this is the only place the flag is reset.
        isShowing.set(false);
    }

    /**
     * Class implementing DialogInterface.OnClickListener in order to pass the chosen option to the activity
     */
    public class ReasonClickListener implements DialogInterface.OnClickListener{

        /**
         * The index of the chosen option
         */
        private int choiceIndex;

        /**
         * Creates a new instance of the ReasonClickListener
         * @param choiceIndex the choice index to set
         */
        ReasonClickListener(int choiceIndex){
            super();
            this.choiceIndex = choiceIndex;
        }

        /**
         * The which argument is ignored; the choice comes only from the index fixed in the
         * constructor, 0 for the negative button and 1 for the positive one.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The listener is an inner class, so getActivity() belongs to the enclosing fragment.
            // instanceof is false for null, so a detached fragment or another host skips the call.
            // The dialog is dismissed in every case.
            FragmentActivity activity = getActivity();
            //Pass the choice on if the parent activity is the proper one
            if(activity instanceof ContiguousMemoryAllocationAlgorithmSimulationActivity){
                ((ContiguousMemoryAllocationAlgorithmSimulationActivity) activity).addReasonRow(choiceIndex);
            }
            // Dismissing the dialog reaches the fragment's onDismiss, which clears the showing
            // flag.
            dialog.dismiss();
        }

    }

}
