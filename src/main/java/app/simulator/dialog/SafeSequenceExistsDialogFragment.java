/*
 * Asks the user a yes/no question about whether a safe sequence exists. When the hint is on, it
 * also shows a table of the candidate processes in sequence order. newInstance stores the hint
 * flag and, only when the hint is on, the list of process indexes. A class-wide flag allows one
 * dialog at a time until onDismiss clears it. onCreateDialog turns each stored index into a
 * ProcessWithResources through the hosting DeadlockAvoidanceAlgorithmSimulationActivity's
 * getProcessInfo. addProcessTable then lays out a three-column header above a RecyclerView using
 * SafeSequenceAdapter. The Yes and No buttons pass true or false to
 * SafeSequenceExistsAnswerListener.
 */
package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ProcessWithResources;
import app.ui.adapters.SafeSequenceAdapter;
import app.deadlock.ui.SafeSequenceExistsAnswerListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.R;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.id.ViewIdGeneratorUtil;

public class SafeSequenceExistsDialogFragment extends DialogFragment {
	/**
	 * Shared by all instances of this class. It is set by a successful newInstance and cleared by
	 * onDismiss.
	 */
	private static AtomicBoolean showing = new AtomicBoolean(false);

	/**
	 * Appends a header row with position, PID and application columns to the LinearLayout in
	 * customView, followed by a RecyclerView that shows candidateSafeSequence in list order.
	 * customView must contain processSafeSequenceExistsLinearLayout, or addView is called on null.
	 */
	private void addProcessTable(View customView, List<ProcessWithResources> candidateSafeSequence) {
		// small_margin comes from the utility library's R, which is the R imported here.
		// getDimension gives pixels as a float, and Math.round converts them to an int for the
		// padding.
		int normalMargin = Math.round(getContext().getResources().getDimension(R.dimen.small_margin));
		LinearLayout processSafeSequenceExistsLinearLayout = customView
				.findViewById(cs.fendefen.osalgorithmsimulator.R.id.processSafeSequenceExistsLinearLayout);
		/**************************************************************************
		 * Create the container of the header
		 **************************************************************************/
		ConstraintLayout env = new ConstraintLayout(getContext());
		// The container gets an id along with each header cell below. ConstraintSet.clone requires
		// every child of env to have an id, and connect addresses the cells by those ids.
		env.setId(ViewIdGeneratorUtil.generateViewId());
		// The padding is applied only on the left and right, with the same rounded margin on each
		// side.
		env.setPadding(normalMargin, 0, normalMargin, 0);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		env.setLayoutParams(layoutParams);
		BackgroundSetterUtil.setBackground(env, cs.fendefen.osalgorithmsimulator.R.drawable.table_header_border);
		processSafeSequenceExistsLinearLayout.addView(env);
		/**************************************************************************
		 * Create the "SD_PROCESS_POSITION" TextView
		 **************************************************************************/
		TextView processPositionHeaderTextView = new TextView(getContext());
		processPositionHeaderTextView.setId(ViewIdGeneratorUtil.generateViewId());
		processPositionHeaderTextView.setText(cs.fendefen.osalgorithmsimulator.R.string.position);
		processPositionHeaderTextView.setTypeface(null, Typeface.BOLD);
		processPositionHeaderTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(processPositionHeaderTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_header_border);
		// A width of 0 hands sizing to the constraints, so the chain built below divides the
		// header's width among the three cells.
		LayoutParams ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		processPositionHeaderTextView.setLayoutParams(ll);
		env.addView(processPositionHeaderTextView);
		/**************************************************************************
		 * Create the "SD_PROCESS_PID" TextView
		 **************************************************************************/
		TextView processPIDHeaderTextView = new TextView(getContext());
		processPIDHeaderTextView.setId(ViewIdGeneratorUtil.generateViewId());
		processPIDHeaderTextView.setText(cs.fendefen.osalgorithmsimulator.R.string.process_pid);
		processPIDHeaderTextView.setTypeface(null, Typeface.BOLD);
		processPIDHeaderTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(processPIDHeaderTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_header_border);
		ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		processPIDHeaderTextView.setLayoutParams(ll);
		env.addView(processPIDHeaderTextView);
		/**************************************************************************
		 * Create the "SD_PROCESS_APPLICATION" TextView
		 **************************************************************************/
		TextView processApplicationHeaderTextView = new TextView(getContext());
		processApplicationHeaderTextView.setId(ViewIdGeneratorUtil.generateViewId());
		processApplicationHeaderTextView.setText(cs.fendefen.osalgorithmsimulator.R.string.process_application);
		processApplicationHeaderTextView.setTypeface(null, Typeface.BOLD);
		processApplicationHeaderTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(processApplicationHeaderTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_header_border);
		ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		processApplicationHeaderTextView.setLayoutParams(ll);
		env.addView(processApplicationHeaderTextView);
		/********************************************************************************************
		 * Set the constraints layout of header
		 ********************************************************************************************/
		/******************************************************
		 * Position of "SD_PROCESS_POSITION"
		 ******************************************************/
		ConstraintSet set = new ConstraintSet();
		// Each ConstraintSet is cloned from env and applied before the next one is cloned, so
		// later sets keep the constraints applied by earlier ones.
		set.clone(env);
		/**********************************************************************
		 * Set the positions of "SD_PROCESS_POSITION" TextView
		 **********************************************************************/
		// top -> top
		set.connect(processPositionHeaderTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
				ConstraintSet.TOP);
		// left -> left
		set.connect(processPositionHeaderTextView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
				ConstraintSet.LEFT);
		// start -> start
		set.connect(processPositionHeaderTextView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
				ConstraintSet.START);
		// right -> left of processPIDHeaderTextView
		set.connect(processPositionHeaderTextView.getId(), ConstraintSet.END, processPIDHeaderTextView.getId(),
				ConstraintSet.START);
		// Start/end and left/right are both connected, so the link to the PID cell exists under
		// either kind of horizontal anchor.
		set.connect(processPositionHeaderTextView.getId(), ConstraintSet.RIGHT, processPIDHeaderTextView.getId(),
				ConstraintSet.LEFT);
		set.applyTo(env);
		/**********************************************************************
		 * Set the position of "SD_PROCESS_PID"
		 **********************************************************************/
		/******************************************************
		 * Position of "SD_PROCESS_PID"
		 ******************************************************/
		ConstraintSet set2 = new ConstraintSet();
		set2.clone(env);
		// top -> top
		set2.connect(processPIDHeaderTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		// left -> right of processPositionHeaderTextView
		set2.connect(processPIDHeaderTextView.getId(), ConstraintSet.START, processPositionHeaderTextView.getId(),
				ConstraintSet.END);
		// This mirrors the position cell's link to the PID cell. The two-way links between
		// neighbours are what form the chain.
		set2.connect(processPIDHeaderTextView.getId(), ConstraintSet.LEFT, processPositionHeaderTextView.getId(),
				ConstraintSet.RIGHT);
		// right -> left of processApplicationHeaderTextView
		set2.connect(processPIDHeaderTextView.getId(), ConstraintSet.END, processApplicationHeaderTextView.getId(),
				ConstraintSet.START);
		// Linking forward to the application cell completes the two-way link on the right side of
		// the PID column.
		set2.connect(processPIDHeaderTextView.getId(), ConstraintSet.RIGHT, processApplicationHeaderTextView.getId(),
				ConstraintSet.LEFT);
		set2.applyTo(env);
		/**********************************************************************
		 * Set the position of "SD_PROCESS_APPLICATION"
		 **********************************************************************/
		ConstraintSet set3 = new ConstraintSet();
		set3.clone(env);
		// top -> top
		set3.connect(processApplicationHeaderTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
				ConstraintSet.TOP);
		// left -> right of processPIDHeaderTextView
		set3.connect(processApplicationHeaderTextView.getId(), ConstraintSet.START, processPIDHeaderTextView.getId(),
				ConstraintSet.END);
		set3.connect(processApplicationHeaderTextView.getId(), ConstraintSet.LEFT, processPIDHeaderTextView.getId(),
				ConstraintSet.RIGHT);
		// right -> the end of the parent -> right
		set3.connect(processApplicationHeaderTextView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
				ConstraintSet.END);
		// Tying the last cell to the parent's end closes the chain that began at the position
		// cell's link to the parent's start, so the header spans the full row.
		set3.connect(processApplicationHeaderTextView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
				ConstraintSet.RIGHT);
		set3.applyTo(env);
		/********************************************************************************************
		 * Create the RecyclerView element that will hold all processes of the candidate safe sequence
		 ********************************************************************************************/
		RecyclerView processSafeSequenceExistsRecyclerView = new RecyclerView(getContext());
		// MATCH_PARENT on both axes lets the list use the space the LinearLayout leaves below the
		// header.
		processSafeSequenceExistsRecyclerView
				.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
		SafeSequenceAdapter safeSequenceAdapter = new SafeSequenceAdapter(getContext(), candidateSafeSequence);
		// A LinearLayoutManager lays out one row per process, top to bottom, in the order of
		// candidateSafeSequence.
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		processSafeSequenceExistsRecyclerView.setLayoutManager(mLayoutManager);
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		processSafeSequenceExistsRecyclerView.setItemAnimator(itemAnimator);
		processSafeSequenceExistsRecyclerView.setAdapter(safeSequenceAdapter);
		// The list is added after the header, so the header row sits above the process rows.
		processSafeSequenceExistsLinearLayout.addView(processSafeSequenceExistsRecyclerView);
	}

	/**
	 * Returns null while another dialog of this class holds the flag. APPLY_HINT is always stored,
	 * but the safe sequence is stored only when the hint is on, so a call with a false hint may
	 * pass a null list.
	 */
	public static SafeSequenceExistsDialogFragment newInstance(boolean applyHint, ArrayList<Integer> safeSequence) {
		// The atomic compare-and-set marks the dialog as showing and creates it in one step, so a
		// second call before dismissal gets null.
		if (showing.compareAndSet(false, true)) {
			SafeSequenceExistsDialogFragment frag = new SafeSequenceExistsDialogFragment();
			Bundle args = new Bundle();

			args.putBoolean("APPLY_HINT", applyHint);

			if (applyHint) {
				args.putIntegerArrayList("CANDIDATE_SAFE_SEQUENCE", safeSequence);
			}

			// The question must be answered: Back would leave the pending request without an answer
			frag.setCancelable(false);
			frag.setArguments(args);
			return frag;
		}
		return null;
	}

	@SuppressLint({ "InflateParams", "InlinedApi" })
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// APPLY_HINT is always written by newInstance, so the default of false applies only to
		// arguments built some other way.
		boolean applyHint = getArguments().getBoolean("APPLY_HINT", false);
		/******************************************
		 * Get the activity
		 ******************************************/
		DeadlockAvoidanceAlgorithmSimulationActivity deadlockAvoidanceAlgorithmSimulationActivity = (DeadlockAvoidanceAlgorithmSimulationActivity) getActivity();
		Builder builder = new Builder(deadlockAvoidanceAlgorithmSimulationActivity);
		/******************************************
		 * Sets the title
		 ******************************************/
		TextView titleTextView = DialogViews.createTitleView(deadlockAvoidanceAlgorithmSimulationActivity,
				getString(cs.fendefen.osalgorithmsimulator.R.string.safe_sequence_search));
		builder.setCustomTitle(titleTextView);
		/******************************************
		 * Inflate the layout for this fragment
		 ******************************************/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The layout is inflated with a null parent because the AlertDialog receives it through
		// setView, which is why InflateParams is suppressed.
		View rootView = inflater
				.inflate(cs.fendefen.osalgorithmsimulator.R.layout.fragment_process_safe_squence_exists_menu, null);

		if (applyHint) {
			// Present whenever applyHint is true, since newInstance stores the two together. Each
			// entry is a process index passed to getProcessInfo. For example, [2, 0, 1] fills the
			// table with the processes at indexes 2, 0 and 1, in that order.
			ArrayList<Integer> processes = getArguments().getIntegerArrayList("CANDIDATE_SAFE_SEQUENCE");

			// Fill the models
			List<ProcessWithResources> candidateSafeSequence = new ArrayList<>();
			// Each Integer is unboxed for getProcessInfo, so a null entry throws
			// NullPointerException. The indexes are passed through unchanged, so their range is
			// whatever getProcessInfo accepts.
			for (Integer processIndex : processes) {
				candidateSafeSequence.add(deadlockAvoidanceAlgorithmSimulationActivity.getProcessInfo(processIndex));
			}
			// Add processes table
			addProcessTable(rootView, candidateSafeSequence);
		}
		/******************************************
		 * Sets the view
		 ******************************************/
		builder.setView(rootView);
		/******************************************
		 * Add the buttons
		 ******************************************/
		// Add 'Yes'/'No' buttons
		builder.setPositiveButton(cs.fendefen.osalgorithmsimulator.R.string.btn_yes,
				new SafeSequenceExistsAnswerListener(deadlockAvoidanceAlgorithmSimulationActivity, true));
		// Yes hands true and No hands false to SafeSequenceExistsAnswerListener for the same activity. The
		// choice is the only result this dialog produces.
		builder.setNegativeButton(cs.fendefen.osalgorithmsimulator.R.string.btn_no,
				new SafeSequenceExistsAnswerListener(deadlockAvoidanceAlgorithmSimulationActivity, false));

		// Positive and negative AlertDialog buttons close the dialog after their listener runs, so
		// onDismiss follows either answer. Because the dialog is not cancelable, these buttons are
		// the only way to close it.
		return builder.create();
	}

	/*************************************************
	 * Called when the fragment's view is destroyed.
	 ************************************************/
	@Override
	public void onDestroyView() {
		// Only the superclass method is called, because the table's views are not kept in fields
		// and there is nothing to release.
		super.onDestroyView();
	}

	/*************************************************
	 * Called when the dialog is dismissed.
	 ************************************************/
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the flag after the framework's dismissal lets the next newInstance call create
		// a dialog again. If this did not run, later calls would keep returning null.
		showing.set(false);
	}
}
