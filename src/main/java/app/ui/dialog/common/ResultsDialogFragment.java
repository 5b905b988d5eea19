/*
 * Builds a dialog that summarises a list of test-mode results: a hit count and percentage above a
 * scrollable list of the results, or a fixed finished message when the list is empty. The list
 * travels through the fragment arguments as a serialized ArrayList and is read back in
 * onCreateDialog. As in the other dialog fragments, a static flag set by newInstance and cleared
 * in onDismiss stops a second instance from being created while one is open.
 */
package app.ui.dialog.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TestModeResult;
import app.ui.adapters.ResultInfoAdapter;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

public class ResultsDialogFragment extends DialogFragment {

    /**
     * Shared by all instances; while true, newInstance returns null.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of ResultsDialogFragment, or null if one is already showing
     * @param results the results which should be displayed on this
     */
    public static ResultsDialogFragment newInstance(ArrayList<TestModeResult> results){
        if(isShowing.compareAndSet(false, true)) {
            ResultsDialogFragment fragment = new ResultsDialogFragment();
            Bundle args = new Bundle();
            // Stored as a Serializable, so every TestModeResult in the list must be serializable
            // for the Bundle to be saved.
            args.putSerializable("results", results);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unchecked cast back to the list type stored by newInstance; a null list passed there
        // would fail at isEmpty below.
        ArrayList<TestModeResult> results = (ArrayList<TestModeResult>) getArguments().getSerializable("results");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView titleTextView = DialogViews.createTitleView(getContext(), getString(R.string.results));
        builder.setCustomTitle(titleTextView);

        View resultsView = getActivity().getLayoutInflater().inflate(R.layout.show_results, null);
        TextView summaryTextView = resultsView.findViewById(R.id.showResultsSummaryTextView);
        // The percentage below divides by results.size(), which this branch keeps from being zero;
        // an empty list leaves the recycler view with no adapter or layout manager.
        if(results.isEmpty()){
            summaryTextView.setText(R.string.finished_algorithm);
        } else {
            //Compute number of hits
            int hits = 0;
            // A label is a hit when isCorrect() is true. The percentage uses integer division
            // and truncates, so 2 hits out of 3 shows 66.
            for(TestModeResult label : results){
                if(label.isCorrect()){
                    hits++;
                }
            }
            //Set summary text of hits
            summaryTextView.setText(getString(R.string.test_mode_hits, hits, results.size(),
                    (hits* 100) / results.size()));

            //Assign recyclerView with results from results list
            RecyclerView recyclerView = resultsView.findViewById(R.id.showResultsRecyclerView);
            ResultInfoAdapter adapter = new ResultInfoAdapter(getContext(), results);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }

        builder.setView(resultsView);
        builder.setPositiveButton(R.string.btn_accept, new DismissDialogInterfaceOnClickListener());
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing.set(false);
    }
}
