package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bankers.BankersState;
import app.bankers.SafetyChecker;
import app.model.AllocationState;
import app.model.TestModeResult;
import app.model.ProcessResources;
import app.model.ProcessStatus;
import app.model.ProcessWithResources;
import app.model.ResourceStock;
import app.docs.HelpPage;
import app.util.VectorUtils;
import app.ui.adapters.DlAvoidanceProcessAdapter;
import app.ui.adapters.ResourceInfoAdapter;
import app.ui.dialog.common.InfoDialogFragment;
import app.ui.dialog.common.ResultsDialogFragment;
import app.simulator.dialog.ProcessContextualMenuDialogFragment;
import app.simulator.dialog.ProcessRequestExceedsNeedDialogFragment;
import app.simulator.dialog.ProcessResourceRequestDialog;
import app.simulator.dialog.SafeSequenceDialog;
import app.simulator.dialog.SafeSequenceExistsDialogFragment;

import com.google.android.material.snackbar.Snackbar;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 *  Controller associated with the activity of the deadlock avoidance algorithm simulation.
 *
 */
public class DeadlockAvoidanceAlgorithmSimulationActivity extends AppCompatActivity {


    /* **********************************************
     * TOP APP BAR
     ********************************************** */

    /**
     *  Shows the help page with instructions about the deadlock avoidance algorithm operation.
     */
    private void showHelp() {
        Intent intent;
        Bundle  data;
        // Create the intent and extras to launch the activity
        intent = new Intent (this, HelpActivity.class);
        data = new Bundle ();
        // Set the help page file to visualize
        data.putString("HelpPageFile", HelpPage.DEADLOCK_AVOIDANCE.getPageFile());
        intent.putExtras (data);
        // Launch the activity
        startActivity (intent);
    }




    /* **********************************************
     * AUXILIARY FIELDS WITH DATA FROM THE PREVIOUS
     * ACTIVITIES
     ********************************************** */

     private boolean[]                 testMode;
     /**
      * Result rows in display order: whether the request exceeds need (index 0), whether a safe
      * sequence exists, then one row per sequence step or per process.
      */
     private ArrayList<TestModeResult>   testModeResults;
     /**
      * Indices shared with testMode: 0 concerns the exceeds-need question, 1 the user building the
      * safe sequence, 2 the safe-sequence-exists question. In testModeHints, index 1 makes the
      * algorithm choose the executed process on each click.
      */
     private boolean[]                 testModeHints;
     private String[]                  resourceNames;
     private String[]                  processNames;
     /**
      * Holds 0-based process indices in the order the user clicked them.
      */
     private ArrayList<Integer>        userSafeSequence;
     private BankersState              deadlockAvoidanceAlgorithm;



    /* **********************************************
     * DATA FOR THE SAFE SEQUENCE BUILDING
     ********************************************** */

    private ImageButton            playOrFinishButton;
    private TextView               explanationTextView;
    /**
     * Non-null only between a validated request and resetSimulation(). onCreate uses this to
     * decide which mode to restore.
     */
    private SafetyChecker          safeStateAlgorithm;

    /**
     *  Check if the user builds the safe process sequence solution in the previous step.
     *  Otherwise, the global results are shown in the corresponding dialog.
     */
    private void checkUserSafeSequence () {
        ArrayList<Integer>  safeSeq;
        DialogFragment      dialog;

        // Check if the user build the safe process sequence in the previous step
        if (testMode[2] == true) {
            // The user's own sequence is used only when they built it without hints. With hints,
            // the clicks were recorded but the algorithm chose each executed process, so the
            // algorithm's sequence is shown instead.
            if ((testMode[1] == true) && (!testModeHints[1])) {
                // The user created the entire process sequence.
                // We recover this sequence from the variable in the activity
                safeSeq = userSafeSequence;
            }
            else {
                // Mode in which we get the sequence from the algorithm
                safeSeq = new ArrayList<Integer>();
                // The checker's sequence is copied into a new ArrayList, so the dialog receives a
                // list of that type, filled with the steps known at this moment.
                safeSeq.addAll(safeStateAlgorithm.getSequence());
            }
            // Show the dialog
            dialog = SafeSequenceExistsDialogFragment.newInstance(testModeHints[2], safeSeq);
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), SafeSequenceExistsDialogFragment.class.getName());
            }
        }
        else {
            // Show the final results dialog
            showResults();
        }
    }


    /**
     * Initialize the process information. If the safe process sequence building process has been started,
     * the need, the available and the allocation values are taken from the safe state checking algorithm.
     * Otherwise, we get the values from the deadlock avoidance algorithm instance.
     *
     * @param safeSeqChecker    Whether the values are taken from the safe state checking algorithm.
     */
    private void initProcessInfos(boolean safeSeqChecker) {
        List<ProcessResources>              procResources;
        // New lists are assigned only here, before onCreate builds the adapters. The adapters keep
        // these list references, so every later refresh clears and refills the same lists in place
        // instead of reassigning them.
        processInfos = new ArrayList<ProcessWithResources>();
        for (int i = 0; i < processNames.length; i++) {
            procResources = new ArrayList<ProcessResources>();
            for (int j = 0; j < resourceNames.length; j++) {
                procResources.add(new ProcessResources(resourceNames[j],
                                                       (safeSeqChecker) ? safeStateAlgorithm.getAllocation()[i][j] + safeStateAlgorithm.getNeed()[i][j]
                                                                        : deadlockAvoidanceAlgorithm.getMax()[i][j],
                                                       (safeSeqChecker) ? safeStateAlgorithm.getAllocation()[i][j]
                                                                        : deadlockAvoidanceAlgorithm.getAllocation()[i][j]));
            }
            // The PID shown is 1-based while the list index is 0-based. Index 0 is displayed as
            // PID 1, and userSafeSequence and the checker store the 0-based index.
            processInfos.add(new ProcessWithResources(i + 1, processNames[i], procResources));
            // Finished or killed processes keep their mark, as in updateAllProcesses
            if ((safeSeqChecker && !safeStateAlgorithm.getFinish()[i])
                ||
                (!safeSeqChecker && !deadlockAvoidanceAlgorithm.getFinished()[i])) {
                processInfos.get(i).terminate();
            }
        }

        resourceInfos = new ArrayList<ResourceStock>();
        for (int i = 0; i < resourceNames.length; i++) {
            resourceInfos.add(new ResourceStock(resourceNames[i],
                                                (safeSeqChecker) ? safeStateAlgorithm.getWork()[i]
                                                                 : deadlockAvoidanceAlgorithm.getAvailable()[i],
                                                deadlockAvoidanceAlgorithm.getTotal()[i]));
        }
    }


    /**
     * Resets the simulation so that it waits for a new resource request.
     */
    private void resetSimulation() {
        // Reset simulation status to a new request
        testModeResults.clear();
        userSafeSequence.clear();
        // allFinished() true means every process could finish in the checker, so the pending
        // request is safe and is applied. Otherwise it is dropped and the banker's state stays as
        // before the request.
        if (safeStateAlgorithm.allFinished()) {
            // Safe sequence found: apply the pending request
            deadlockAvoidanceAlgorithm.commitRequest();
        }
        else {
            // No safe sequence: discard the pending request
            deadlockAvoidanceAlgorithm.clearRequest();
        }
        // Restore the activity to the initial stage
        updateAllProcesses(false);
        // safeStateAlgorithm is non-null exactly while a safe sequence search is active.
        // onSaveInstanceState stores this null, and onCreate then restores normal request mode.
        safeStateAlgorithm = null;
        // The old listener must be removed before the new one is added. Otherwise both would
        // receive row touches.
        processInfoRecyclerView.removeOnItemTouchListener(itemTouchListener);
        itemTouchListener = new RecyclerViewItemClickListener(this, processInfoRecyclerView, new ProcessInfoItemClickListener());
        processInfoRecyclerView.addOnItemTouchListener(itemTouchListener);

        // Hidden again until the next validated request starts a search.
        playOrFinishButton.setVisibility(View.GONE);
        explanationTextView.setText(R.string.deadlock_avoidance_explanation);
    }

    /**
     * Displays a summary of the results after simulation. There are two options:
     * a) In test mode, the safe sequence results are added to the test results and the
     *    results dialog is launched.
     * b) Otherwise, the safe sequence dialog is launched.
     * Afterwards, the simulation is reset.
     */
    private void showResults() {
        DialogFragment  dialog;
        List<Integer>   sequence;
        if (testMode[1]) {
            if (safeStateAlgorithm.allFinished()) {
                sequence = safeStateAlgorithm.getSequence();
                for (int i = 0; i < sequence.size(); i++) {
                    // One row per step of the algorithm's sequence. The user column shows "-" when
                    // the user clicked fewer processes than the sequence has steps.
                    testModeResults.add(new TestModeResult(getString(R.string.results_dl_nth_process_in_safe_sequence, i+1),
                                                         (userSafeSequence.size() > i) ? (getProcessInfo(userSafeSequence.get(i)).getPid() + " (" + getProcessInfo(userSafeSequence.get(i)).getApplication() + ")")
                                                                                       : "-",
                                                         (getProcessInfo(sequence.get(i)).getPid() + " (" + getProcessInfo(sequence.get(i)).getApplication() + ")")
                                        )
                    );
                }
            }
            else {
                // No safe sequence: report which processes would terminate
                boolean[] finish = safeStateAlgorithm.getFinish();
                // One row per process, in process order.
                for (int i = 0; i < processInfos.size(); i++) {
                    testModeResults.add(new TestModeResult(getString(R.string.results_dl_process_would_terminate, getProcessInfo(i).getPid(), getProcessInfo(i).getApplication()),
                                                         (!userSafeSequence.contains(i) && deadlockAvoidanceAlgorithm.getFinished()[i]) ? getString(R.string.btn_no)
                                                                                                                                        : getString(R.string.btn_yes),
                                                         (finish[i]) ? getString(R.string.btn_no) : getString(R.string.btn_yes)
                                        )
                    );
                }
            }
            // The copy is needed because resetSimulation(), called at the end of this method,
            // clears testModeResults. Passing the field itself would hand the dialog a list that
            // is emptied right after show().
            dialog = ResultsDialogFragment.newInstance((new ArrayList<TestModeResult>(testModeResults)));
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), ResultsDialogFragment.class.getName());
            }
        }
        else {
            sequence = safeStateAlgorithm.getSequence();
            ArrayList<ProcessWithResources> safeSeq = new ArrayList<ProcessWithResources>();
            for (Integer runnableProcess : sequence) {
                safeSeq.add(getProcessInfo(runnableProcess));
            }
            // The dialog receives the overall verdict, the checker's finish flags and the
            // processes in the order they finished.
            dialog = SafeSequenceDialog.newInstance(safeStateAlgorithm.allFinished(),
                                                    getProcessInfos(),
                                                    safeStateAlgorithm.getFinish(),
                                                    safeSeq);
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), SafeSequenceDialog.class.getName());
            }
        }
        // Reset runs in both branches. The banker's state is therefore committed or cleared before
        // the user closes the results dialog, and the screen is back in request mode.
        resetSimulation();
    }




    /* **********************************************
     * DATA FOR THE SYSTEM STATUS MANAGEMENT
     ********************************************** */

    private ArrayList<ProcessWithResources>  processInfos;
    private RecyclerView                     processInfoRecyclerView;
    private RecyclerView.LayoutManager       processLayoutManager;
    private DlAvoidanceProcessAdapter          processAdapter;
    private RecyclerView.OnItemTouchListener   itemTouchListener;

    private ArrayList<ResourceStock>         resourceInfos;
    private RecyclerView                     resourceInfoRecyclerView;
    private RecyclerView.LayoutManager       resourceLayoutManager;
    private ResourceInfoAdapter              resourceAdapter;


    /**
     * Auxiliary method to update a process information in the GUI and in the corresponding data structure.
     * We have two modes:
     * a) If the safe process sequence is active, we use the information in the algorithm.
     * b) If not, we use the information in the deadlock avoidance algorithm instance.
     *
     * @param processIndex              Process index selected.
     * @param safeSeqChecker            Algorithm mode (safe process sequence: true, normal: false).
     */
    private void updateProcess(int processIndex, boolean safeSeqChecker) {
        List<ProcessResources>   procResources = new ArrayList<ProcessResources>();
        // We create a new instance so we prevent to update old recyclerview bound items
        for (int j = 0; j < resourceNames.length; j++) {
            procResources.add(new ProcessResources(resourceNames[j],
                                                   (safeSeqChecker) ? safeStateAlgorithm.getAllocation()[processIndex][j] + safeStateAlgorithm.getNeed()[processIndex][j]
                                                                    : deadlockAvoidanceAlgorithm.getMax()[processIndex][j],
                                                   (safeSeqChecker) ? safeStateAlgorithm.getAllocation()[processIndex][j]
                                                                    : deadlockAvoidanceAlgorithm.getAllocation()[processIndex][j]));
        }
        processInfos.get(processIndex).setProcessResources(procResources);
        // Update the process mark when it is not flagged as finished
        if ((safeSeqChecker && !safeStateAlgorithm.getFinish()[processIndex])
            ||
            (!safeSeqChecker && !deadlockAvoidanceAlgorithm.getFinished()[processIndex])) {
            processInfos.get(processIndex).terminate();
        }
        // Notice the RecyclerView to update this value and rePaint the Visual Representation
        processAdapter.notifyItemChanged(processIndex);

        // We create a new instance so we prevent to update old recyclerview bound items
        resourceInfos.clear();
        for (int i = 0; i < resourceNames.length; i++) {
            resourceInfos.add(new ResourceStock(resourceNames[i],
                                                (safeSeqChecker) ? safeStateAlgorithm.getWork()[i]
                                                                 : deadlockAvoidanceAlgorithm.getAvailable()[i],
                                                deadlockAvoidanceAlgorithm.getTotal()[i]));
        }
        resourceAdapter.notifyDataSetChanged();
    }

    /**
     * Auxiliary method that intends to paint all the system in a concrete state.
     * We could get the values from the deadlock avoidance algorithm or from the
     * safe sequence algorithm.
     *
     * @param safeSeqMode   Indicates if painting mode is based on safe sequence or in deadlock avoidance
     *                      algorithm values.
     */
    private void updateAllProcesses(boolean safeSeqMode) {
        List<ProcessResources>  procResources;
        processInfos.clear();
        for (int i = 0; i < processNames.length; i++) {
            procResources = new ArrayList<ProcessResources>();
            for (int j = 0; j < resourceNames.length; j++) {
                procResources.add(new ProcessResources(resourceNames[j],
                                                       (safeSeqMode) ? safeStateAlgorithm.getAllocation()[i][j] + safeStateAlgorithm.getNeed()[i][j]
                                                                     : deadlockAvoidanceAlgorithm.getMax()[i][j],
                                                       (safeSeqMode) ? safeStateAlgorithm.getAllocation()[i][j]
                                                                     : deadlockAvoidanceAlgorithm.getAllocation()[i][j]));
            }
            processInfos.add(new ProcessWithResources(i + 1, processNames[i], procResources));
            if ((safeSeqMode && !safeStateAlgorithm.getFinish()[i])
                ||
                (!safeSeqMode && !deadlockAvoidanceAlgorithm.getFinished()[i])) {
                    processInfos.get(i).terminate();
            }
        }
        processAdapter.notifyDataSetChanged();
        resourceInfos.clear();
        for (int i = 0; i < resourceNames.length; i++) {
            resourceInfos.add(new ResourceStock(resourceNames[i],
                                                (safeSeqMode) ? safeStateAlgorithm.getWork()[i]
                                                              : deadlockAvoidanceAlgorithm.getAvailable()[i],
                                                deadlockAvoidanceAlgorithm.getTotal()[i]));
        }
        resourceAdapter.notifyDataSetChanged();
    }



    /* **********************************************
     * FOR USER INTERACTION
     ********************************************** */

    /**
     * Records the user's answer about whether the request exceeds the need and starts
     * the safe sequence search.
     *
     * @param answer    User's answer.
     */
    public void processRequestExceedsNeedAnswer(boolean answer) {
        // Inserted at index 0 so this row stays first. The safe-sequence-exists row and the
        // per-step rows from showResults() are appended after it. The expected answer is "no" when
        // validateRequest() accepts the request.
        testModeResults.add(0, new TestModeResult(getString(R.string.results_dl_request_exceeds_need),
                                                (answer) ? getString(R.string.btn_yes) : getString(R.string.btn_no),
                                                (deadlockAvoidanceAlgorithm.validateRequest()) ? getString(R.string.btn_no)
                                                                                               : getString(R.string.btn_yes)));
        startSafeSequenceSearch();
    }

    /**
     * Records the user's answer about whether a safe sequence exists and shows the results.
     *
     * @param answer    User's answer.
     */
    public void processSafeSequenceExistsAnswer(boolean answer) {
        testModeResults.add(new TestModeResult(getString(R.string.results_dl_safe_sequence_exists),
                                             (answer) ? getString(R.string.btn_yes) : getString(R.string.btn_no),
                                             (safeStateAlgorithm.allFinished()) ? getString(R.string.btn_yes)
                                                                                : getString(R.string.btn_no)));
        // Called after the row is added, so showResults() appends the per-step rows after the
        // safe-sequence-exists row.
        showResults();
    }

    /**
     * Provides access to process information from the View.
     *
     * @param position  Process index.
     * @return          The process information.
     */
    public ProcessWithResources getProcessInfo(int position) {
        return processInfos.get(position);
    }

    /**
     * Provides all the process information.
     *
     * @return  The list with the process information.
     */
    public ArrayList<ProcessWithResources>  getProcessInfos() {
        return processInfos;
    }

    /**
     * Executes the operation over a process, termination or request acceptation, and updates
     * the global status of the system as well as the graphical representation. If the automatic
     * execution of the safe process sequence is active, we show a snack bar to inform that next process in
     * the safe sequence is being executed.
     *
     * @param processIndex      Process index selected.
     * @param safeSeqMode       If the execution comes from safe process sequence or from the simulation mode.
     * @param announceProcess   If the next process of the safe sequence is informed with a snack bar.
     */
    public void executeProcessStep(int processIndex, boolean safeSeqMode, boolean announceProcess) {
        Snackbar    snackbar;
        // The "next process" snackbar appears only for automatic safe sequence steps, not for user
        // clicks or normal releases.
        if (announceProcess && safeSeqMode) {
            ProcessWithResources p = processInfos.get(processIndex);
            snackbar = Snackbar.make(processInfoRecyclerView, getString(R.string.safe_sequence_search_next_process, p.getPid(), p.getApplication()), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        if (safeSeqMode) {
            safeStateAlgorithm.finishProcess(processIndex);
        }
        else {
            // In normal mode the banker releases the process only when its state is READY. The row
            // is still marked and redrawn below.
            if (AllocationState.READY.equals(deadlockAvoidanceAlgorithm.getState())) {
                deadlockAvoidanceAlgorithm.releaseProcess(processIndex);
            }
        }
        // Mark the process as finished
        processInfos.get(processIndex).terminate();
        updateProcess(processIndex, safeSeqMode);
    }


    /**
     * Shows the dialog to select the resources requested by a process.
     *
     * @param processIndex  Process index to show.
     */
    public void showResourceRequest(int processIndex) {
        DialogFragment dialog;
        // The request dialog is bounded by the banker's current available vector.
        dialog = ProcessResourceRequestDialog.newInstance(processIndex, resourceNames, deadlockAvoidanceAlgorithm.getAvailable());
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), ProcessResourceRequestDialog.class.getName());
        }
    }


    /**
     * Starts the safe sequence search if the submitted request is valid and shows its explanation.
     * Otherwise, the test results are discarded and the user is informed.
     */
    public void startSafeSequenceSearch() {
        Snackbar                snackbar;

        // Check if a correct request can be satisfied
        if (deadlockAvoidanceAlgorithm.validateRequest()) {
            // Create the algorithm instance which is needed to continue
            safeStateAlgorithm = deadlockAvoidanceAlgorithm.createSafetyChecker();
            // Only the requesting process row and the resource rows are redrawn with checker
            // values. The other rows still show banker values until a step updates them.
            updateProcess(deadlockAvoidanceAlgorithm.getRequestingProcess(), true);

            // In the automatic mode no item listener is re-added, so process rows ignore clicks
            // and only the button advances the search.
            processInfoRecyclerView.removeOnItemTouchListener(itemTouchListener);
            // Check if the user takes the responsibility to build the safe process sequence
            if (testMode[1]) {
                // In test mode the button runs every remaining runnable process at once
                // (FinishClickListener) rather than a single step.
                playOrFinishButton.setImageResource(R.mipmap.ic_action_cancel_black);
                playOrFinishButton.setOnClickListener(new FinishClickListener());
                // Kept in the field so resetSimulation() and onDestroy() can remove it.
                itemTouchListener = new RecyclerViewItemClickListener(this, processInfoRecyclerView, new SafeSequenceItemClickListener());
                processInfoRecyclerView.addOnItemTouchListener(itemTouchListener);
                explanationTextView.setText(R.string.safe_sequence_search_explanation_2_a);
            }
            else {
                playOrFinishButton.setOnClickListener(new NextStepClickListener());
                explanationTextView.setText(R.string.safe_sequence_search_explanation_1);
            }
            // Show the button
            playOrFinishButton.setVisibility(View.VISIBLE);

            // Show the explanation dialog
            StringBuffer buffer = new StringBuffer(getString(R.string.safe_sequence_search_explanation_0));
            if (testMode[1]) {
                buffer.append("\n - " + getString(R.string.safe_sequence_search_explanation_2_a));
                if (testModeHints[1]) {
                    buffer.append("\n - " + getString(R.string.safe_sequence_search_explanation_2_b));
                }
                buffer.append("\n - " + getString(R.string.safe_sequence_search_explanation_2_c));
            }
            else {
                buffer.append("\n - " + getString(R.string.safe_sequence_search_explanation_1));
            }
            DialogFragment  dialog = InfoDialogFragment.newInstance(getString(R.string.safe_sequence_search),
                                                                    buffer.toString(),
                                                                    getString(R.string.btn_accept));
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), InfoDialogFragment.class.getName());
            }
        }
        else {
            // Clear errors
            testModeResults.clear();
            // Show a message and go back to normal functioning
            snackbar = Snackbar.make(processInfoRecyclerView, R.string.resource_request_exceeds_need, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Process the deadlock avoidance algorithm request submission. If the test mode is active, we
     * launch a question dialog to ask if it exceeds the need. Otherwise, we launch the
     * safe sequence search.
     *
     * @param processIndex      Process selected.
     * @param request           Requested resources vector.
     */
    public void requestResources(int processIndex, int[] request) {
        DialogFragment dialog;
        // The request must be submitted first. The need passed to the dialog, validateRequest()
        // and createSafetyChecker() all work on this pending request.
        deadlockAvoidanceAlgorithm.submitRequest(processIndex, request);
        if (testMode[0]) {
            // Create the dialog
            dialog = ProcessRequestExceedsNeedDialogFragment.newInstance(processIndex, resourceNames, request, deadlockAvoidanceAlgorithm.getNeed()[processIndex], testModeHints[0]);
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), ProcessRequestExceedsNeedDialogFragment.class.getName());
            }
        }
        else {
            startSafeSequenceSearch();
        }
    }



    /* **********************************************
     * CLICK LISTENERS
     ********************************************** */

    /**
     * Automatic next step execution. The most important method is findRunnableProcess(),
     * which returns a process whose need fits in the current work vector, or -1
     * if there is none.
     */
    class NextStepClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // -1 means no unfinished process has a need that fits the current work vector.
            int p = safeStateAlgorithm.findRunnableProcess();
            // If there is a process which can be executed, we select it
            if (p != -1) {
                executeProcessStep(p, true, true);
            }
            else {
                // With no runnable process left, the search is over, whether or not every process
                // finished. The user's answers are checked next.
                checkUserSafeSequence();
            }
        }
}


    /**
     * Automatically finish of the execution of the safe process sequence
     */
    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int p;

            // Steps run with no snackbar each (third argument false), and the loop stops once
            // findRunnableProcess() returns -1.
            while ((p = safeStateAlgorithm.findRunnableProcess()) != -1) {
                executeProcessStep(p, true, false);
            }
            // Check if the user's processed sequence is valid
            checkUserSafeSequence();
        }
    }


    /**
     * Manages the click on a process to show the process contextual menu. It is
     * strongly linked with our RecyclerView elements.
     */
    class ProcessInfoItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            DialogFragment dialog = ProcessContextualMenuDialogFragment.newInstance(position);
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), ProcessContextualMenuDialogFragment.class.getName());
            }
        }

        @Override
        public void onLongItemClick(View view, int position) {
        }

    }


    /**
     * Manages the click on a process in the safe process sequence building part. Works only
     * while the building process was started.
     */
    class SafeSequenceItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Snackbar    snackbar;
            ProcessStatus   status;

            // With hints, the click is recorded and the algorithm executes the next runnable process
            if (testModeHints[1]) {
                userSafeSequence.add(position);
                // Automatic next step
                int p = safeStateAlgorithm.findRunnableProcess();
                // If there is a process which can be executed, we select it
                if (p != -1) {
                    executeProcessStep(p, true, true);
                }
            }
            else {
                if (userSafeSequence.size() <= safeStateAlgorithm.getSequence().size()) {
                    userSafeSequence.add(position);
                }
                status = processInfos.get(position).getStatus();
                // A process runs only if it is not DEAD and its need fits in work element by
                // element. For example, need [1,0,2] with work [1,1,2] runs, while work [0,1,2]
                // shows the "resource not enough" message.
                if (!ProcessStatus.DEAD.equals(status)
                    && VectorUtils.isLessOrEqual(safeStateAlgorithm.getNeed()[position], safeStateAlgorithm.getWork())) {
                        executeProcessStep(position, true, false);
                }
                else {
                    // The DEAD case is tested first, so a dead process reports that error even if
                    // its need would fit.
                    if (ProcessStatus.DEAD.equals(status)) {
                        snackbar = Snackbar.make(processInfoRecyclerView, R.string.error_process_is_dead, Snackbar.LENGTH_LONG);
                    }
                    else {
                        snackbar = Snackbar.make(processInfoRecyclerView, R.string.resource_not_enough, Snackbar.LENGTH_LONG);
                    }
                    snackbar.show();
                }
            }
        }

        @Override
        public void onLongItemClick(View view, int position) {
        }

    }



    /* **********************************************
     * ACTIVITY LIFECYCLE
     ********************************************** */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toolbar         toolbar;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deadlock_avoidance_algorithm_simulation);

        // Add the toolbar
        toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Recover data from previous state
        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState().
            testMode                = savedInstanceState.getBooleanArray("TEST_MODE");
            testModeResults         = (ArrayList<TestModeResult>) savedInstanceState.getSerializable("TEST_MODE_RESULTS");
            testModeHints           = savedInstanceState.getBooleanArray("TEST_MODE_HINTS");
            resourceNames           = savedInstanceState.getStringArray("RESOURCE_NAMES");
            processNames            = savedInstanceState.getStringArray("PROCESS_NAMES");
            userSafeSequence        = savedInstanceState.getIntegerArrayList("USER_SAFE_SEQUENCE");
            // Deadlock avoidance
            deadlockAvoidanceAlgorithm   = (BankersState) savedInstanceState.getSerializable("DEADLOCK_AVOIDANCE_ALGORITHM");
            // Safe sequence
            safeStateAlgorithm      = (SafetyChecker) savedInstanceState.getSerializable("SAFE_STATE_CHECKING_ALGORITHM");
        }
        else {
            // Retrieve all the data from the intent extra information
            Intent i = getIntent();
            // Common
            testMode                = i.getBooleanArrayExtra("TEST_MODE");
            testModeResults         = new ArrayList<TestModeResult>();
            testModeHints           = i.getBooleanArrayExtra("TEST_MODE_HINTS");
            resourceNames           = i.getStringArrayExtra("RESOURCE_NAMES");
            processNames            = i.getStringArrayExtra("PROCESS_NAMES");
            userSafeSequence = new ArrayList<Integer>();

            deadlockAvoidanceAlgorithm = (BankersState) i.getSerializableExtra("DEADLOCK_AVOIDANCE_ALGORITHM");
            safeStateAlgorithm = null;
        }

        // Initialization of data needed by the activity
        initProcessInfos(safeStateAlgorithm != null);
        // Fill the RecicleView with our model values
        processAdapter = new DlAvoidanceProcessAdapter (this, processInfos);
        processLayoutManager = new LinearLayoutManager(this);

        // Get a reference to the RecyclerView and set the properties
        processInfoRecyclerView = findViewById (R.id.deadlockAvoidanceAlgorithmSimulationProcessInfoRecyclerView);
        processInfoRecyclerView.setLayoutManager (processLayoutManager);
        processInfoRecyclerView.setItemAnimator (new DefaultItemAnimator());
        processInfoRecyclerView.setAdapter (processAdapter);
        // Set the interactive elements
        if (safeStateAlgorithm != null) {
            itemTouchListener = new RecyclerViewItemClickListener(DeadlockAvoidanceAlgorithmSimulationActivity.this, processInfoRecyclerView, new SafeSequenceItemClickListener());
        }
        else {
            itemTouchListener = new RecyclerViewItemClickListener(DeadlockAvoidanceAlgorithmSimulationActivity.this, processInfoRecyclerView, new ProcessInfoItemClickListener());
        }
        // As in startSafeSequenceSearch, the rows ignore clicks during an automatic search
        if ((safeStateAlgorithm == null) || (testMode[1])) {
            processInfoRecyclerView.addOnItemTouchListener(itemTouchListener);
        }

        // The same with resource information
        resourceAdapter = new ResourceInfoAdapter(this, resourceInfos);
        resourceLayoutManager = new LinearLayoutManager(this);

        resourceInfoRecyclerView = findViewById (R.id.deadlockAvoidanceAlgorithmSimulationResourceInfoRecyclerView);
        resourceInfoRecyclerView.setLayoutManager (resourceLayoutManager);
        resourceInfoRecyclerView.setItemAnimator (new DefaultItemAnimator());
        resourceInfoRecyclerView.setAdapter (resourceAdapter);

        // Associate the next step and finish component
        playOrFinishButton = findViewById(R.id.deadlockAvoidanceAlgorithmSimulationPlayOrFinishButton);
        // The button exists only during a safe sequence search, with the icon and listener that
        // startSafeSequenceSearch gave it.
        playOrFinishButton.setVisibility((safeStateAlgorithm == null) ? View.GONE : View.VISIBLE);
        if ((safeStateAlgorithm != null) && (testMode[1])) {
            playOrFinishButton.setImageResource(R.mipmap.ic_action_cancel_black);
            playOrFinishButton.setOnClickListener(new FinishClickListener());
        }
        else if (safeStateAlgorithm != null) {
            playOrFinishButton.setOnClickListener(new NextStepClickListener());
        }
        // Put access to the explanation text view
        explanationTextView = findViewById(R.id.deadlockAvoidanceAlgorithmSimulationExplanationTextView);
        // If there is information saved from the safe process sequence search, show it
        if ((safeStateAlgorithm != null) && (testMode[1])) {
            explanationTextView.setText(R.string.safe_sequence_search_explanation_2_a);
        }
        else if ((safeStateAlgorithm != null) && (!testMode[1])) {
            explanationTextView.setText(R.string.safe_sequence_search_explanation_1);
        }
        else {
            explanationTextView.setText(R.string.deadlock_avoidance_explanation);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_with_help_and_about, menu);

        // Each item gets a black title, with an icon for help and about. Items are identified by
        // comparing ids.
        for(int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The condensed title is read before the title is replaced and is set back afterwards,
            // so it keeps the plain text.
            CharSequence originalTitle = item.getTitleCondensed();
            if (menu.findItem(R.id.action_help).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_help_black, item.getTitle().toString(), R.color.Black));
            }
            else if (menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, item.getTitle().toString(), R.color.Black));
            }
            else {
                item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
            }
            item.setTitleCondensed(originalTitle);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // GUI elements
        resourceInfoRecyclerView = null;
        resourceLayoutManager = null;
        resourceAdapter = null;
        // The touch listener is detached while the RecyclerView reference is still available,
        // before both are nulled.
        processInfoRecyclerView.removeOnItemTouchListener(itemTouchListener);
        itemTouchListener = null;
        processInfoRecyclerView = null;
        processLayoutManager = null;
        processAdapter = null;
        VisualComponentDestroyer.destroyImageView(playOrFinishButton);
        playOrFinishButton = null;
        explanationTextView = null;
        // Model data
        processInfos.clear();
        processInfos = null;
        // Auxiliary data
        safeStateAlgorithm = null;
        deadlockAvoidanceAlgorithm = null;
        processNames = null;
        resourceNames = null;
        testModeResults = null;
        testMode = null;
        testModeHints = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            // The up button closes this activity and returns to the previous screen.
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_help:
                showHelp();
                return true;
            case R.id.action_about:
                // Create the intent and extras to launch the activity
                intent = new Intent (this, AboutActivity.class);
                // Launch the activity
                startActivity (intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Manages the activity rotation.
     *
     * @param outState  Bundle where the activity state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every key written here is read back in onCreate, so both sides must change together.
        super.onSaveInstanceState(outState);
        // Common
        outState.putBooleanArray("TEST_MODE",                 testMode);
        outState.putSerializable("TEST_MODE_RESULTS",         testModeResults); // Serializable
        outState.putBooleanArray("TEST_MODE_HINTS",           testModeHints);
        outState.putStringArray("RESOURCE_NAMES",            resourceNames);
        outState.putStringArray("PROCESS_NAMES",              processNames);
        outState.putIntegerArrayList("USER_SAFE_SEQUENCE",    userSafeSequence);

        // Deadlock avoidance
        outState.putSerializable("DEADLOCK_AVOIDANCE_ALGORITHM",   deadlockAvoidanceAlgorithm);

        // Safe sequence
        outState.putSerializable("SAFE_STATE_CHECKING_ALGORITHM",  safeStateAlgorithm); // Serializable !!
    }
}
