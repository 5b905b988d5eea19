/*
 * Shows the action menu for one process during the deadlock-avoidance simulation: request
 * resources, kill, and cancel. newInstance stores the process index and sets a class-wide flag, so
 * only one menu exists until onDismiss clears it. onCreateDialog looks the process up through the
 * hosting DeadlockAvoidanceAlgorithmSimulationActivity's getProcessInfo. It wires the request and
 * kill listeners only when the process status is READY or EXECUTING. In any other status both
 * buttons are shown disabled with their icons and get no listener. onDestroyView drops the button
 * references.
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

import app.model.ProcessStatus;
import app.model.ProcessWithResources;
import app.deadlock.ui.KillProcessListener;
import app.deadlock.ui.ShowResourceRequestListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.buttonimage.ButtonImageUtil;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

public class ProcessContextualMenuDialogFragment extends DialogFragment {
	/*****************************************
	 * INSTANCE FIELDS
	 ****************************************/
	private Button requestResourcesButton;
	private Button killButton;
	private Button cancelButton;

	/************************************************************
	 * STATIC FIELDS
	 ***********************************************************/
	/** Is the simple dialog currently being displayed? */
	private static AtomicBoolean showing = new AtomicBoolean(false);

	/**
	 * Returns null while another menu of this class is still marked as showing, so the caller has
	 * to check the result before showing it. The index is stored under "processIndex" for
	 * onCreateDialog.
	 */
	public static ProcessContextualMenuDialogFragment newInstance(int processIndex) {
		// The atomic compare-and-set makes creation and marking a single step. The flag stays true
		// until onDismiss, so a second tap before the first menu closes yields null.
		if (showing.compareAndSet(false, true)) {
			ProcessContextualMenuDialogFragment frag = new ProcessContextualMenuDialogFragment();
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
		DeadlockAvoidanceAlgorithmSimulationActivity deadlockAvoidanceAlgorithmSimulationActivity = (DeadlockAvoidanceAlgorithmSimulationActivity) getActivity();
		/*****************************************************
		 * Get the selected process
		 *****************************************************/
		ProcessWithResources selectedProcess = deadlockAvoidanceAlgorithmSimulationActivity
				.getProcessInfo(processIndex);
		/******************************************
		 * Create the dialog
		 ******************************************/
		Builder processContextualMenuDialog = new Builder(deadlockAvoidanceAlgorithmSimulationActivity);
		/******************************************
		 * Sets the title
		 ******************************************/
		TextView titleTextView = DialogViews.createTitleView(deadlockAvoidanceAlgorithmSimulationActivity,
				getString(R.string.process, processIndex + 1));
		processContextualMenuDialog.setCustomTitle(titleTextView);
		/******************************************
		 * Inflate the layout for this fragment
		 ******************************************/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// A null parent is used because the AlertDialog owns the view through setView, which is
		// why InflateParams is suppressed on this method.
		View rootView = inflater.inflate(R.layout.fragment_process_with_resources_contextual_menu, null);
		/******************************************
		 * Sets the view
		 ******************************************/
		processContextualMenuDialog.setView(rootView);
		/******************************************
		 * Add the buttons
		 ******************************************/
		// REQUEST RESOURCES
		requestResourcesButton = rootView.findViewById(R.id.processWithResourcesSelectedRequestResourcesButton);
		// Only a READY or EXECUTING process may request resources. For any other status,
		// ButtonImageUtil draws the button disabled with the play icon and no click listener is
		// set, so tapping it does nothing.
		if (!ProcessStatus.READY.equals(selectedProcess.getStatus()) && !ProcessStatus.EXECUTING.equals(selectedProcess.getStatus())) {
			ButtonImageUtil.setButtonEnabled(deadlockAvoidanceAlgorithmSimulationActivity, false,
					requestResourcesButton, 0, R.mipmap.ic_action_play, 0, 0);
		} else {
			// The listener receives the activity, the process index and this fragment, which ties
			// the request to the process named in the title.
			requestResourcesButton.setOnClickListener(
					new ShowResourceRequestListener(deadlockAvoidanceAlgorithmSimulationActivity, processIndex, this));
		}
		// Kill process
		killButton = rootView.findViewById(R.id.processWithResourcesSelectedKillButton);
		// Kill uses the same READY-or-EXECUTING test as the request button, so both buttons are
		// either active together or disabled together. A disabled Kill shows the discard icon.
		if (!ProcessStatus.READY.equals(selectedProcess.getStatus()) && !ProcessStatus.EXECUTING.equals(selectedProcess.getStatus())) {
			ButtonImageUtil.setButtonEnabled(deadlockAvoidanceAlgorithmSimulationActivity, false,
					killButton, 0, R.mipmap.ic_action_discard, 0, 0);
		} else {
			killButton.setOnClickListener(
					new KillProcessListener(deadlockAvoidanceAlgorithmSimulationActivity, processIndex, this));
		}
		// Cancel
		cancelButton = rootView.findViewById(R.id.processWithResourcesSelectedCancelFileButton);
		// Cancel stays active in every status, so the menu can always be closed. Closing it
		// reaches onDismiss and frees the flag.
		cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

		return processContextualMenuDialog.create();
	}

	/*************************************************
	 * Called when the fragment's view is destroyed.
	 ************************************************/
	@Override
	public void onDestroyView() {
		// Each button is passed to VisualComponentDestroyer and then set to null, so no view
		// reference outlives the fragment's view. super.onDestroyView runs last.
		VisualComponentDestroyer.destroyButton(requestResourcesButton);
		requestResourcesButton = null;
		VisualComponentDestroyer.destroyButton(killButton);
		killButton = null;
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
		// Resetting the shared flag after dismissal allows the next newInstance call to create a
		// menu. Without this, later calls would keep returning null.
		showing.set(false);
	}
}
