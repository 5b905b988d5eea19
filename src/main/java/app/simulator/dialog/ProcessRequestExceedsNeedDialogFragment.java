/*
 * Asks a yes/no question about one process's resource request during the simulation. It can add a
 * hint table that lists, for each resource, the amount requested and the amount needed.
 * newInstance stores the process index and the resource names, and stores the request and need
 * arrays only when applyHint is set. A class-wide flag allows one dialog at a time until onDismiss
 * clears it. onCreateDialog rebuilds ResourceRequest rows from those arrays by position, and
 * addResourceTable places a three-column header and a RecyclerView of those rows in the inflated
 * layout. The Yes and No buttons each pass a boolean to RequestExceedsNeedAnswerListener.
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

import app.model.ResourceRequest;
import app.ui.adapters.ResourceRequestAdapter;
import app.deadlock.ui.RequestExceedsNeedAnswerListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.R;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.id.ViewIdGeneratorUtil;

public class ProcessRequestExceedsNeedDialogFragment extends DialogFragment {
	/**
	 * Shared by every instance of this class. It is true from a successful newInstance call until
	 * onDismiss.
	 */
	private static AtomicBoolean showing = new AtomicBoolean(false);

	/**
	 * Appends two children to the LinearLayout found in customView: first a header row, then a
	 * RecyclerView backed by ResourceRequestAdapter over resourceRequest. None of these views are
	 * kept in fields, so they live only in the dialog's view hierarchy. customView must contain
	 * processRequestExceedsNeedLinearLayout, or addView is called on null.
	 */
	private void addResourceTable(View customView, List<ResourceRequest> resourceRequest) {
		// R in this file is the utility library's resource class, so small_margin comes from that
		// library, while the app's own ids, strings and drawables are named through the full
		// cs.fendefen.osalgorithmsimulator.R path. getDimension returns pixels as a float, which
		// Math.round turns into an int.
		int normalMargin = Math.round(getContext().getResources().getDimension(R.dimen.small_margin));
		LinearLayout processRequestExceedsNeedLinearLayout = customView
				.findViewById(cs.fendefen.osalgorithmsimulator.R.id.processRequestExceedsNeedLinearLayout);
		/**************************************************************************
		 * Create the container of the header
		 **************************************************************************/
		ConstraintLayout resourcesTableHeaderEnvoltureContraintLayout = new ConstraintLayout(getContext());
		resourcesTableHeaderEnvoltureContraintLayout.setId(ViewIdGeneratorUtil.generateViewId());
		// The padding is horizontal only, with the same rounded margin on both sides and none on
		// the top or bottom.
		resourcesTableHeaderEnvoltureContraintLayout.setPadding(normalMargin, 0, normalMargin, 0);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		resourcesTableHeaderEnvoltureContraintLayout.setLayoutParams(layoutParams);
		BackgroundSetterUtil.setBackground(resourcesTableHeaderEnvoltureContraintLayout,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_header_border);
		// The header goes into the LinearLayout before the RecyclerView is added at the end of the
		// method, so it sits above the rows.
		processRequestExceedsNeedLinearLayout.addView(resourcesTableHeaderEnvoltureContraintLayout);
		/**************************************************************************
		 * Create the |RESOURCE_NAME_COLUMN| TextView
		 **************************************************************************/
		TextView resourceNameHeaderTextView = new TextView(getContext());
		// ConstraintSet.clone requires every child of the layout to have an id, and connect refers
		// to cells by id. That is why each cell gets a generated id before any set is built.
		resourceNameHeaderTextView.setId(ViewIdGeneratorUtil.generateViewId());
		resourceNameHeaderTextView.setText(cs.fendefen.osalgorithmsimulator.R.string.resource_name);
		resourceNameHeaderTextView.setTypeface(null, Typeface.BOLD);
		resourceNameHeaderTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(resourceNameHeaderTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_border);
		// A width of 0 lets the constraints decide each cell's width. Once the three cells are
		// chained between the parent's edges, the chain divides the row's width among them.
		LayoutParams ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		resourceNameHeaderTextView.setLayoutParams(ll);
		resourcesTableHeaderEnvoltureContraintLayout.addView(resourceNameHeaderTextView);
		/**************************************************************************
		 * Create the |RESOURCE_PROCESS_REQUEST_COLUMN| TextView
		 **************************************************************************/
		TextView resourceProcessRequestExceedsNeedTextView = new TextView(getContext());
		resourceProcessRequestExceedsNeedTextView.setId(ViewIdGeneratorUtil.generateViewId());
		resourceProcessRequestExceedsNeedTextView
				.setText(cs.fendefen.osalgorithmsimulator.R.string.resource_process_requested);
		resourceProcessRequestExceedsNeedTextView.setTypeface(null, Typeface.BOLD);
		resourceProcessRequestExceedsNeedTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(resourceProcessRequestExceedsNeedTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_border);
		ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		resourceProcessRequestExceedsNeedTextView.setLayoutParams(ll);
		resourcesTableHeaderEnvoltureContraintLayout.addView(resourceProcessRequestExceedsNeedTextView);
		/**************************************************************************
		 * Create |RESOURCE_PROCESS_NEED_COLUMN| TextView
		 **************************************************************************/
		TextView resourceProcessNeedTextView = new TextView(getContext());
		resourceProcessNeedTextView.setId(ViewIdGeneratorUtil.generateViewId());
		resourceProcessNeedTextView.setText(cs.fendefen.osalgorithmsimulator.R.string.resource_process_need);
		resourceProcessNeedTextView.setTypeface(null, Typeface.BOLD);
		resourceProcessNeedTextView.setGravity(Gravity.CENTER);
		BackgroundSetterUtil.setBackground(resourceProcessNeedTextView,
				cs.fendefen.osalgorithmsimulator.R.drawable.table_border);
		ll = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		resourceProcessNeedTextView.setLayoutParams(ll);
		resourcesTableHeaderEnvoltureContraintLayout.addView(resourceProcessNeedTextView);
		/********************************************************************************************
		 * Set the constraints layout of |RESOURCE_NAME_COLUMN,RESOURCE_PROCESS_REQUEST_COLUMN,RESOURCE_PROCESS_NEED_COLUMN|
		 ********************************************************************************************/
		/******************************************************
		 * Position of the RESOURCE_NAME_COLUMN TextView
		 ******************************************************/
		ConstraintSet set = new ConstraintSet();
		// Each set is cloned from the layout's current state and applied before the next set is
		// cloned. This way the constraints from this set carry over into set2 and set3 instead of
		// being overwritten.
		set.clone(resourcesTableHeaderEnvoltureContraintLayout);
		/**********************************************************************
		 * Set the positions of the RESOURCE_NAME_TEXT_VIEW
		 **********************************************************************/
		// top -> top
		set.connect(resourceNameHeaderTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
		// left ->left
		set.connect(resourceNameHeaderTextView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
		// start -> start
		set.connect(resourceNameHeaderTextView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
				ConstraintSet.START);
		// right -> left of RESOURCE_PROCESS_REQUEST_COLUMN
		set.connect(resourceNameHeaderTextView.getId(), ConstraintSet.END,
				resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.START);
		// Both the start/end pair and the left/right pair are connected, so each neighbour link
		// exists under either kind of horizontal anchor.
		set.connect(resourceNameHeaderTextView.getId(), ConstraintSet.RIGHT,
				resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.LEFT);

		set.applyTo(resourcesTableHeaderEnvoltureContraintLayout);
		/**********************************************************************
		 * Set the position of the RESOURCE_PROCESS_REQUEST_COLUMN
		 **********************************************************************/
		/******************************************************
		 * Center of the RESOURCE_PROCESS_REQUEST_COLUMN TextView
		 ******************************************************/
		ConstraintSet set2 = new ConstraintSet();
		set2.clone(resourcesTableHeaderEnvoltureContraintLayout);
		// top -> top
		set2.connect(resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
				ConstraintSet.TOP);
		// left -> right of RESOURCE_NAME_COLUMN
		set2.connect(resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.START,
				resourceNameHeaderTextView.getId(), ConstraintSet.END);
		// These links mirror the name cell's link to this cell. Two-way links between neighbours
		// are what make the cells a chain rather than one cell simply placed beside another.
		set2.connect(resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.LEFT,
				resourceNameHeaderTextView.getId(), ConstraintSet.RIGHT);
		// right -> left of RESOURCE_PROCESS_NEED_COLUMN
		set2.connect(resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.END,
				resourceProcessNeedTextView.getId(), ConstraintSet.START);
		// Linking forward to the need cell completes the two-way link on the right side of the
		// middle column.
		set2.connect(resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.RIGHT,
				resourceProcessNeedTextView.getId(), ConstraintSet.LEFT);
		set2.applyTo(resourcesTableHeaderEnvoltureContraintLayout);
		/**********************************************************************
		 * Set the position of the RESOURCE_PROCESS_NEED_COLUMN
		 **********************************************************************/
		ConstraintSet set3 = new ConstraintSet();
		set3.clone(resourcesTableHeaderEnvoltureContraintLayout);
		// top -> top
		set3.connect(resourceProcessNeedTextView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
				ConstraintSet.TOP);
		// left -> right of RESOURCE_PROCESS_REQUEST_COLUMN
		set3.connect(resourceProcessNeedTextView.getId(), ConstraintSet.START,
				resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.END);
		set3.connect(resourceProcessNeedTextView.getId(), ConstraintSet.LEFT,
				resourceProcessRequestExceedsNeedTextView.getId(), ConstraintSet.RIGHT);
		// right -> the end of the parent -> right
		set3.connect(resourceProcessNeedTextView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
				ConstraintSet.END);
		// Anchoring the last cell to the parent's end closes the chain, which started at the first
		// cell's link to the parent's start. The three cells therefore span the full row.
		set3.connect(resourceProcessNeedTextView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
				ConstraintSet.RIGHT);
		set3.applyTo(resourcesTableHeaderEnvoltureContraintLayout);
		/********************************************************************************************
		 * Create the RecyclerView element that will hold all resources, requested and need that belong to the process
		 ********************************************************************************************/
		RecyclerView processResourcesRecyclerView = new RecyclerView(getContext());
		// MATCH_PARENT in both directions lets the list fill the space the LinearLayout gives it
		// below the header.
		processResourcesRecyclerView
				.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
		ResourceRequestAdapter resourceRequestAdapter = new ResourceRequestAdapter(getContext(),
				resourceRequest);
		// The LinearLayoutManager stacks the rows vertically, one per ResourceRequest, in list
		// order.
		final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		processResourcesRecyclerView.setLayoutManager(mLayoutManager);
		RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
		processResourcesRecyclerView.setItemAnimator(itemAnimator);
		processResourcesRecyclerView.setAdapter(resourceRequestAdapter);
		// The list is added after the header, so the table shows the header first and then the
		// rows in the order of resourceRequest.
		processRequestExceedsNeedLinearLayout.addView(processResourcesRecyclerView);
	}

	/**
	 * Returns null while another dialog of this class holds the flag. resourceNames is always
	 * stored, but resourcesRequest, resourcesNeed and the applyHint flag go into the Bundle only
	 * when applyHint is true. When it is false the hint key is simply absent, and the two arrays
	 * may be null.
	 */
	public static ProcessRequestExceedsNeedDialogFragment newInstance(int processIndex,
																	  String[] resourceNames,
																	  int[] resourcesRequest,
																	  int[] resourcesNeed,
																	  boolean applyHint) {
		// The atomic check-and-set ensures that only one caller gets a fragment until onDismiss
		// resets the flag.
		if (showing.compareAndSet(false, true)) {
			ProcessRequestExceedsNeedDialogFragment frag = new ProcessRequestExceedsNeedDialogFragment();
			Bundle args = new Bundle();

			// Set the selected process
			args.putInt("processIndex", processIndex);

			if (applyHint) {
				args.putIntArray("resourceRequest", resourcesRequest);
				args.putIntArray("resourceNeed", resourcesNeed);
				args.putBoolean("applyHint", applyHint);
			}
			args.putStringArray("resourceNames", resourceNames);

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
		int processIndex = getArguments().getInt("processIndex");
		// When newInstance received false the key is missing, and the default of false gives the
		// same result as a stored false.
		boolean applyHint = getArguments().getBoolean("applyHint", false);
		/******************************************
		 * Get the activity
		 ******************************************/
		DeadlockAvoidanceAlgorithmSimulationActivity deadlockAvoidanceAlgorithmSimulationActivity = (DeadlockAvoidanceAlgorithmSimulationActivity) getActivity();
		Builder builder = new Builder(deadlockAvoidanceAlgorithmSimulationActivity);

		/******************************************
		 * Sets the title
		 ******************************************/
		TextView titleTextView = DialogViews
				.createTitleView(deadlockAvoidanceAlgorithmSimulationActivity,
						getString(cs.fendefen.osalgorithmsimulator.R.string.process, processIndex + 1));
		builder.setCustomTitle(titleTextView);
		/******************************************
		 * Inflate the layout for this fragment
		 ******************************************/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View rootView = inflater
				.inflate(cs.fendefen.osalgorithmsimulator.R.layout.fragment_process_request_exceeds_need_menu, null);

		// Precondition: when applyHint is set, the stored names, request and need arrays are not
		// null, and request and need have at least as many entries as names. A shorter array makes
		// the loop throw ArrayIndexOutOfBoundsException.
		if (applyHint) {
			List<ResourceRequest> byProcess = new ArrayList<>();
			String resourceNames[] = getArguments().getStringArray("resourceNames");
			int[] resourceRequest = getArguments().getIntArray("resourceRequest");
			int[] resourceNeed = getArguments().getIntArray("resourceNeed");

			// Rows are paired by position. Names ["A", "B"], request [3, 1] and need [2, 4] give
			// the rows (A, 3, 2) and (B, 1, 4). Entries in request or need beyond the length of
			// names are ignored.
			for (int i = 0; i < resourceNames.length; ++i) {
				byProcess.add(new ResourceRequest(resourceNames[i], resourceRequest[i], resourceNeed[i]));
			}
			// Add resources table
			addResourceTable(rootView, byProcess);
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
				new RequestExceedsNeedAnswerListener(deadlockAvoidanceAlgorithmSimulationActivity, true));
		// Yes hands true and No hands false to RequestExceedsNeedAnswerListener for the same activity.
		builder.setNegativeButton(cs.fendefen.osalgorithmsimulator.R.string.btn_no,
				new RequestExceedsNeedAnswerListener(deadlockAvoidanceAlgorithmSimulationActivity, false));

		// Buttons set with setPositiveButton and setNegativeButton close the AlertDialog after
		// their listener runs, so onDismiss follows either answer. Those buttons are the only way
		// out, since the dialog is not cancelable.
		return builder.create();
	}

	/*************************************************
	 * Called when the fragment's view is destroyed.
	 ************************************************/
	@Override
	public void onDestroyView() {
		// Only the superclass method is called, because the table views are not held in fields and
		// there is nothing else to release.
		super.onDestroyView();
	}

	/*************************************************
	 * Called when the dialog is dismissed.
	 ************************************************/
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the shared flag here lets the next newInstance call build a new dialog. If it
		// stayed set, every later call would return null.
		showing.set(false);
	}
}
