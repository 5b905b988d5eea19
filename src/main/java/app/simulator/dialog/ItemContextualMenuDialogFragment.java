/*
 * Shows a menu of actions for one process on the process-name editing screen: edit, delete, move
 * up, move down and cancel. newInstance puts the process index into the arguments and sets a
 * class-wide flag, so no second menu is created until onDismiss clears it. onCreateDialog reads
 * the index back, asks the hosting DeadlockAvoidanceEditProcessNamesActivity for the process count
 * to decide which move buttons are enabled, and gives the index and this fragment to each button's
 * listener. onDestroyView then releases the button fields.
 */
package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ProcessNameMoveDownListener;
import app.deadlock.ui.ProcessNameMoveUpListener;
import app.deadlock.ui.ShowCreateProcessNameDialogListener;
import app.deadlock.ui.ShowDeleteProcessDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditProcessNamesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

public class ItemContextualMenuDialogFragment extends DialogFragment {
	/*****************************************
	 * INSTANCE FIELDS
	 ****************************************/
	private Button editFileButton;
	private Button deleteFileButton;
	private Button moveUpButton;
	private Button moveDownButton;
	private Button cancelButton;

	/************************************************************
	 * STATIC FIELDS
	 ***********************************************************/
	/** Is the simple dialog currently being displayed? */
	private static AtomicBoolean showing = new AtomicBoolean(false);

	/**
	 * Returns null instead of a fragment while an earlier menu from this class still holds the
	 * flag, so callers must check the result before showing it. The index travels in the arguments
	 * Bundle under "processIndex", and onCreateDialog reads it back from there.
	 */
	public static ItemContextualMenuDialogFragment newInstance(int processIndex) {
		// compareAndSet turns the shared flag from false to true in one atomic step, so when two
		// calls race only one of them gets a fragment. The flag stays true until onDismiss sets it
		// back to false.
		if (showing.compareAndSet(false, true)) {
			ItemContextualMenuDialogFragment frag = new ItemContextualMenuDialogFragment();
			Bundle args = new Bundle();
			args.putInt("processIndex", processIndex);
			frag.setArguments(args);
			return frag;
		}
		return null;
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		/******************************************
		 * Get the arguments
		 ******************************************/
		int processIndex = getArguments().getInt("processIndex");
		/******************************************
		 * Get the activity
		 ******************************************/
		DeadlockAvoidanceEditProcessNamesActivity deadlockAvoidanceEditProcessNamesActivity = (DeadlockAvoidanceEditProcessNamesActivity) getActivity();
		/******************************************
		 * Create the dialog
		 ******************************************/
		Builder builder = new Builder(deadlockAvoidanceEditProcessNamesActivity);
		/******************************************
		 * Sets the title
		 ******************************************/
		TextView titleTextView = DialogViews.createTitleView(deadlockAvoidanceEditProcessNamesActivity,
				getString(R.string.process, processIndex + 1));
		// The title numbers processes from 1, as the simulation's process menu does.
		builder.setCustomTitle(titleTextView);
		/******************************************
		 * Inflate the layout for this fragment
		 ******************************************/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The view is inflated with a null parent because setView hands it to the AlertDialog
		// rather than to a view group, which is why the InflateParams lint warning is suppressed.
		View rootView = inflater.inflate(R.layout.fragment_item_contextual_menu, null);
		/******************************************
		 * Sets the view
		 ******************************************/
		builder.setView(rootView);
		/******************************************
		 * Add the buttons
		 ******************************************/
		// Edit file
		editFileButton = rootView.findViewById(R.id.itemSelectedEditFileButton);
		// Each action listener receives the process index and this fragment, along with either the
		// fragment manager or the activity, so every action refers to the same process named in
		// the title.
		editFileButton.setOnClickListener(
				new ShowCreateProcessNameDialogListener(getFragmentManager(), processIndex, this));
		// Delete file
		deleteFileButton = rootView.findViewById(R.id.itemSelectedDeleteFileButton);
		deleteFileButton.setOnClickListener(new ShowDeleteProcessDialogListener(getFragmentManager(),
				processIndex, this));
		// Move the item up
		moveUpButton = rootView.findViewById(R.id.itemSelectedMoveUpFileButton);
		// The first process (index 0) has nothing above it, so Move up is disabled there. Its
		// listener is still attached.
		moveUpButton.setEnabled(processIndex > 0);
		moveUpButton.setOnClickListener(
				new ProcessNameMoveUpListener(deadlockAvoidanceEditProcessNamesActivity,
						processIndex, this));
		// Move the item down
		moveDownButton = rootView.findViewById(R.id.itemSelectedMoveDownFileButton);
		// Move down is enabled only above the last index. With 4 processes, index 2 gives 2 < 3
		// and stays enabled, while index 3 gives 3 < 3 and is disabled. With a count of 0 the
		// bound is -1, so the button is disabled for every index.
		moveDownButton.setEnabled(processIndex < (deadlockAvoidanceEditProcessNamesActivity.getProcessCount() - 1));
		moveDownButton.setOnClickListener(
				new ProcessNameMoveDownListener(deadlockAvoidanceEditProcessNamesActivity,
						processIndex, this));
		// Cancel
		cancelButton = rootView.findViewById(R.id.itemSelectedCancelFileButton);
		// Cancel gets this fragment through DismissDialogFragmentOnClickListener. However the
		// dialog closes, onDismiss runs and frees the static flag.
		cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

		return builder.create();
	}

	/*************************************************
	 * Called when the fragment's view is destroyed.
	 ************************************************/
	@Override
	public void onDestroyView() {
		// Each button goes to VisualComponentDestroyer before its field is set to null, so the
		// fragment keeps no reference to views that are being torn down. super.onDestroyView runs
		// only after all five fields are cleared.
		VisualComponentDestroyer.destroyButton(editFileButton);
		editFileButton = null;
		VisualComponentDestroyer.destroyButton(deleteFileButton);
		deleteFileButton = null;
		VisualComponentDestroyer.destroyButton(moveUpButton);
		moveUpButton = null;
		VisualComponentDestroyer.destroyButton(moveDownButton);
		moveDownButton = null;
		VisualComponentDestroyer.destroyButton(cancelButton);
		cancelButton = null;
		super.onDestroyView();
	}

	/*************************************************
	 * Called when the dialog is dismissed.
	 ************************************************/
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the flag after the framework's own dismissal lets the next newInstance call
		// return a fresh fragment. If this line did not run, every later call would return null.
		showing.set(false);
	}
}
