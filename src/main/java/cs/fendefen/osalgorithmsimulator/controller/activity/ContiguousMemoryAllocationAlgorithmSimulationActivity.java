/*
 * Runs a step-by-step contiguous memory allocation simulation on top of a ContiguousAllocator,
 * which comes from the launching intent or from saved state after a restart. The frames list holds
 * one entry per element of the allocator's memory array and feeds the RecyclerView adapter; it is
 * rebuilt in place after every allocation or reset. Pressing the play button either allocates the
 * current request or, in test mode, first asks the user for an address (a tapped frame, or the
 * button again for none) and then for a reason when no block fits. Each answer is stored in
 * testModeResults next to the allocator's own answer and shown in a results dialog when the
 * allocator is finished, after which the simulation resets. Frame taps go to one of two touch
 * listeners, swapped so that only one is attached at a time: normally a tap opens a kill-process
 * dialog, and while an address is being chosen a tap picks that address.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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

import com.google.android.material.snackbar.Snackbar;

import app.algorithms.ContiguousAlgorithms;
import app.algorithms.MemoryAlgorithmOption;
import app.docs.HelpPage;
import sim.memory.ContiguousAllocator;
import app.model.PositionSize;
import app.model.TestModeResult;
import app.model.ProcessSize;
import app.ui.adapters.MemoryFrameAdapter;
import app.ui.dialog.common.InfoDialogFragment;
import app.ui.dialog.common.ResultsDialogFragment;
import app.ui.dialog.fragments.ChooseReasonDialogFragment;
import app.ui.dialog.fragments.KillProcessDialog;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.snackbar.SnackbarWithDismissButton;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;
import fendefen.android.util.view.util.spannable.SpannableUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

public class ContiguousMemoryAllocationAlgorithmSimulationActivity extends AppCompatActivity {

    // UI
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Only one of the two touch listeners below is attached at a time: frameInfoTouchListener
     * normally, addressSelectionTouchListener only between showChooseAddressDialog and allocateAt.
     */
    private RecyclerView memoryFramesRecyclerView;
    private MemoryFrameAdapter frameAdapter;
    private RecyclerView.OnItemTouchListener addressSelectionTouchListener;
    private RecyclerView.OnItemTouchListener frameInfoTouchListener;
    private ImageButton playOrFinishButton;
    private TextView processPidTextView;
    private TextView processAppTextView;
    private TextView processSizeTextView;
    private TextView explanationTextView;

    // Listeners
    private View.OnClickListener playOrFinishListener;
    /**
     * Replaces playOrFinishListener on the button while an address is being chosen, so a press
     * means "no address" instead of "next step".
     */
    private View.OnClickListener noAddressListener;

    // Auxiliary
    private ArrayList<ProcessSize> frames; // Represents the memory frames in RAM
    private ContiguousAllocator algorithm;
    private ArrayList<TestModeResult> testModeResults;
    /**
     * testMode[1] enables the second step, choosing the reason why no block fits; results are
     * shown when either flag is set.
     */
    private boolean[] testMode; // Indicates which test mode steps are enabled (index 0 = choose address)
    /**
     * Only index 0 is read, and it adds the "process already exists" note to the address prompt.
     */
    private boolean[] testModeHints; // Indicates which hints are being offered

    // Called when the activity is first created
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contiguous_memory_allocation_algorithm_simulation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The keys read here must match those written in onSaveInstanceState; on a fresh start the
        // results list begins empty and the other values come from the intent.
        if(savedInstanceState != null) {
            testMode = savedInstanceState.getBooleanArray("TEST_MODE");
            testModeResults = (ArrayList<TestModeResult>) savedInstanceState.getSerializable("TEST_MODE_RESULTS");
            testModeHints = savedInstanceState.getBooleanArray("TEST_MODE_HINTS");
            algorithm = (ContiguousAllocator) savedInstanceState.getSerializable("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM");
        }
        else {
            testMode = getIntent().getBooleanArrayExtra("TEST_MODE");
            testModeResults = new ArrayList<>();
            testModeHints = getIntent().getBooleanArrayExtra("TEST_MODE_HINTS");
            algorithm = (ContiguousAllocator) getIntent().getSerializableExtra("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM");
        }

        // The title is the label of the allocator's option, e.g. "Best fit".
        for(MemoryAlgorithmOption option : ContiguousAlgorithms.getAlgorithms(this)) {
            // Matches on the allocator's runtime class name; if no option matches, the toolbar
            // keeps its default title.
            if(option.getClassName().equals(algorithm.getClass().getName())) {
                getSupportActionBar().setTitle(option.toString());
            }
        }

        // Must run before the adapter is built, because the adapter receives this very list and
        // refreshFrames later refills it in place.
        loadFrames();

        frameAdapter = new MemoryFrameAdapter(this, frames);

        layoutManager = new LinearLayoutManager(this);
        memoryFramesRecyclerView = findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationMemoryFramesInfoRecyclerView);
        memoryFramesRecyclerView.setLayoutManager(layoutManager);
        memoryFramesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        memoryFramesRecyclerView.setAdapter(frameAdapter);
        addressSelectionTouchListener = new RecyclerViewItemClickListener(this, memoryFramesRecyclerView, new SimulationItemClickListener());
        frameInfoTouchListener = new RecyclerViewItemClickListener(this, memoryFramesRecyclerView, new InfoItemClickListener());
        // The simulation starts in the normal state, where tapping a frame shows the kill-process
        // dialog.
        memoryFramesRecyclerView.addOnItemTouchListener(frameInfoTouchListener);

        playOrFinishButton = findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationPlayOrFinishButton);
        playOrFinishListener = new PlayOrFinishClickListener();
        noAddressListener = new NoAddressClickListener();
        playOrFinishButton.setOnClickListener(playOrFinishListener);

        explanationTextView = findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationExplanationTextView);
        explanationTextView.setText(R.string.contiguous_memory_allocation_explanation);

        processPidTextView = findViewById(R.id.processMemoryPidValueTextView);
        processAppTextView = findViewById(R.id.processMemoryAppValueTextView);
        processSizeTextView = findViewById(R.id.processMemorySizeValueTextView);
        // Needs the three text views found above, and blanks them when there is no current
        // request.
        updateProcessInfo();
    }

    // Called to create menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_with_help_and_about, menu);

        for(int i=0; i<menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            // Saved so that it can be put back after the title is replaced by the coloured,
            // icon-decorated version below.
            CharSequence condensedTitle = item.getTitleCondensed();

            // Items are identified by comparing ids, so the help and about items get an icon while
            // any other item only gets the colour.
            if(menu.findItem(R.id.action_help).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_help_black,
                        item.getTitle().toString(), R.color.Black));
            }
            else if(menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black,
                        item.getTitle().toString(), R.color.Black));
            }
            else {
                item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
            }

            item.setTitleCondensed(condensedTitle);
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Releases views, listeners and state when the activity is destroyed
    @Override
    protected void onDestroy() {

        // Both touch listeners are removed because either one may be attached, depending on
        // whether an address was being chosen when the activity was destroyed.
        memoryFramesRecyclerView.removeOnItemTouchListener(addressSelectionTouchListener);
        addressSelectionTouchListener = null;

        memoryFramesRecyclerView.removeOnItemTouchListener(frameInfoTouchListener);
        frameInfoTouchListener = null;

        memoryFramesRecyclerView = null;
        layoutManager = null;
        frameAdapter = null;

        VisualComponentDestroyer.destroyImageView(playOrFinishButton);
        playOrFinishButton = null;

        playOrFinishListener = null;
        noAddressListener = null;

        explanationTextView = null;
        processPidTextView = null;
        processAppTextView = null;
        processSizeTextView = null;

        frames.clear();
        frames = null;
        algorithm = null;
        testModeResults = null;
        testMode = null;
        testModeHints = null;

        super.onDestroy();
    }

    // Called when an option is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home) {
            finish();
            return true;
        }
        else if (id == R.id.action_help) {
            openHelp();
            return true;
        }
        else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Called to save instance state
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // These keys must stay in step with those read back in onCreate, or a restored activity
        // would lose its allocator or results.
        savedInstanceState.putBooleanArray("TEST_MODE", testMode);
        savedInstanceState.putSerializable("TEST_MODE_RESULTS", testModeResults);
        savedInstanceState.putBooleanArray("TEST_MODE_HINTS", testModeHints);
        savedInstanceState.putSerializable("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM", algorithm);
    }

    // Records the address selected by the user (-1 for none) next to the one the algorithm chooses
    private void allocateAt(int address) {

        // Returns to the normal state: frame taps open the info dialog again and the button goes
        // back to play or finish.
        memoryFramesRecyclerView.removeOnItemTouchListener(addressSelectionTouchListener);
        memoryFramesRecyclerView.addOnItemTouchListener(frameInfoTouchListener);
        playOrFinishButton.setOnClickListener(playOrFinishListener);

        // Asks the allocator for its own choice without allocating anything; a null result means
        // no free block fits the current request.
        List<PositionSize> candidates = algorithm.findCandidates(algorithm.getCurrentRequest());
        PositionSize chosen = algorithm.chooseBlock(candidates, algorithm.getCurrentRequest());

        // The row holds the question, the user's answer and the allocator's answer; a tapped
        // position of 26 is recorded as "0x1a", and -1 becomes the "none" text.
        testModeResults.add(new TestModeResult(getString(R.string.contiguous_memory_allocation_algorithm_address_for_process),
                address == -1 ? getString(R.string.contiguous_memory_allocation_algorithm_address_none) : "0x" + Integer.toHexString(address),
                chosen == null ? getString(R.string.contiguous_memory_allocation_algorithm_address_none) :
                        "0x" + Integer.toHexString(chosen.getPosition())));

        // The reason step only applies when nothing fits and that step is enabled; in every other
        // case the request is allocated at once.
        if(chosen == null && testMode[1]) {
            showChooseReasonDialog();
        }
        else {
            showAllocationResult();
        }
    }

    // Shows a dialog for selecting a memory address
    private void showChooseAddressDialog() {

        // Switches to address selection: taps now select an address, and the play button now means
        // "no address".
        memoryFramesRecyclerView.removeOnItemTouchListener(frameInfoTouchListener);
        memoryFramesRecyclerView.addOnItemTouchListener(addressSelectionTouchListener);
        playOrFinishButton.setOnClickListener(noAddressListener);

        String msg = getString(R.string.contiguous_memory_allocation_algorithm_choose_address);

        // Only true when hint 0 is enabled and the requesting pid already occupies some frame.
        if(isProcessAllocated()) {
            msg += (" " + getString(R.string.contiguous_memory_allocation_algorithm_process_exists));
        }

        DialogFragment dialog = InfoDialogFragment.newInstance(getString(R.string.contiguous_memory_allocation), msg, getString(R.string.btn_accept));
        if(dialog != null) {
            dialog.show(getSupportFragmentManager(), InfoDialogFragment.class.getName());
        }
    }

    // Shows the dialog of the second test mode step
    private void showChooseReasonDialog() {

        DialogFragment dialog = ChooseReasonDialogFragment.newInstance();
        if(dialog != null) {
            dialog.show(getSupportFragmentManager(), ChooseReasonDialogFragment.class.getName());
        }
    }

    // Loads the frames to display
    private void loadFrames() {

        // Builds a new list, so it is only suitable before the adapter holds a reference;
        // afterwards refreshFrames refills the existing list.
        frames = new ArrayList<>();

        for(int i=0; i<algorithm.getMemory().length; i++) {
            frames.add(algorithm.findRequest(algorithm.getMemory()[i]));
        }
    }

    // Allocates the current request and shows where it was placed
    private void showAllocationResult() {

        // Performs the real allocation; a null result means the request did not fit anywhere.
        PositionSize allocated = algorithm.allocate();

        refreshFrames();
        updateProcessInfo();

        if(allocated == null) {
            SnackbarWithDismissButton.getSnackBarWithDismissButton(explanationTextView,
                    getString(R.string.contiguous_memory_allocation_algorithm_no_place_to_fit),
                    Snackbar.LENGTH_INDEFINITE, R.string.btn_accept)
                    .show();
        }
        else {
            // The end address is position + size - 1, so a block at position 4 with size 3 is
            // reported as covering 4 to 6.
            SnackbarWithDismissButton.getSnackBarWithDismissButton(explanationTextView,
                    getString(R.string.contiguous_memory_allocation_algorithm_fit_in_addresses, allocated.getPosition(), (allocated.getPosition() + allocated.getSize() - 1)),
                    Snackbar.LENGTH_INDEFINITE, R.string.btn_accept)
                    .show();
        }
    }

    // Gets a string representing the reason the block was not found
    private String getReasonString(int reason) {

        // Codes 0 and 1 are the same values that addReasonRow computes as the actual reason; any
        // other code gives null.
        switch (reason) {

            case 0:
                return getString(R.string.contiguous_memory_allocation_algorithm_no_hole_of_size);
            case 1:
                return getString(R.string.contiguous_memory_allocation_algorithm_non_contiguous_hole);
            default:
                return null;
        }
    }

    // Checks if the requested process has been allocated before (only when that hint is enabled)
    private boolean isProcessAllocated() {

        // With that hint disabled, the method reports false without scanning the frames.
        if(!(testModeHints[0])) {
            return false;
        }

        ProcessSize current = algorithm.getCurrentRequest();
        boolean allocated = false;

        for(int i=0; i<frames.size(); i++) {
            // Matches on pid alone, so any frame of the same process counts as a previous
            // allocation.
            if(frames.get(i) != null && current.getPid() == frames.get(i).getPid()) {
                allocated = true;
                break;
            }
        }

        return allocated;
    }

    // Resets simulation
    private void resetSimulation() {

        // Results are cleared first, so the next run records only its own answers.
        testModeResults.clear();

        algorithm.reset();
        refreshFrames();
        updateProcessInfo();
    }

    // Shows the information of the process currently requesting memory
    private void updateProcessInfo() {

        // If getCurrentRequest throws IllegalStateException, the catch below leaves all three
        // fields empty.
        try {
            ProcessSize nextPs = algorithm.getCurrentRequest();
            processPidTextView.setText(String.valueOf(nextPs.getPid()));
            TextViewShortener.displayShortText(processAppTextView, nextPs.getApplication(), true, 8);
            processSizeTextView.setText(String.valueOf(nextPs.getSize()));
        }
        catch(IllegalStateException e) {
            processPidTextView.setText("");
            processAppTextView.setText("");
            processSizeTextView.setText("");
        }
    }

    // Opens the help activity and displays a help page related to the algorithm used in this simulation
    private void openHelp() {

        Intent intent = new Intent(this, HelpActivity.class);
        Bundle b = new Bundle();
        b.putString("HelpPageFile", HelpPage.CONTIGUOUS_MEMORY_ALLOCATION.getPageFile());
        intent.putExtras(b);
        startActivity(intent);
    }

    // Displays the results of test mode (if enabled). Then, it resets the simulation.
    private void showResultsAndReset() {

        // The dialog gets a copy of the results, because resetSimulation clears the original list
        // straight afterwards.
        if(testMode[0] || testMode[1]) {
            DialogFragment dialog = ResultsDialogFragment.newInstance(new ArrayList<>(testModeResults));
            if(dialog != null) {
                dialog.show(getSupportFragmentManager(), ResultsDialogFragment.class.getName());
            }
        }

        resetSimulation();
    }

    // Refreshes the displayed frames in memory
    private void refreshFrames() {

        // Cleared and refilled rather than replaced, because the adapter keeps a reference to this
        // same list object.
        frames.clear();

        for(int i=0; i<algorithm.getMemory().length; i++) {
            frames.add(algorithm.findRequest(algorithm.getMemory()[i]));
        }

        frameAdapter.notifyDataSetChanged();
    }

    // Adds a row to test mode reasons results and then allocates the request
    public void addReasonRow(int which) {

        // Finds the actual reason: 1 if the free blocks together are large enough, though none
        // fits alone, else 0, e.g. request 5 with free blocks 3 and 2 gives 1.
        int actual = 0;
        // Running total of free block sizes. Once it reaches the request size, actual becomes 1
        // and stays 1; for example, a request of 6 with free blocks 3 and 2 only reaches 5 and
        // stays 0.
        int free = 0;
        for(PositionSize ps : algorithm.getFreeBlocks()) {
            free += ps.getSize();
            if(free >= algorithm.getCurrentRequest().getSize()) {
                actual = 1;
            }
        }

        // Stores the user's reason and the computed one as text, both produced by getReasonString.
        testModeResults.add(new TestModeResult(getString(R.string.contiguous_memory_allocation_algorithm_choose_reason),
                getReasonString(which), getReasonString(actual)));

        // The request is always allocated after the reason is recorded, even though the allocation
        // may still fail.
        showAllocationResult();
    }

    // Gets the current frame displayed at 'which' position in list
    public ProcessSize getFrame(int which) {
        return frameAdapter.getFrame(which);
    }

    // Frees the block at 'which' position and clears the frames of its process
    public void removeFrame(int which) {

        // The list position is passed to the allocator as the block to free.
        algorithm.freeBlock(which);

        // Read after freeBlock, but the frames list has not been rebuilt yet, so the entry still
        // names the process that was there.
        ProcessSize ps = frameAdapter.getFrame(which);

        if(ps != null) {
            int pid = ps.getPid();

            // Clears every frame of that pid, so the whole process disappears from the view
            // without rebuilding the list from the allocator's memory.
            for(int i=0; i<frames.size(); i++) {
                if(frames.get(i) != null && pid == frames.get(i).getPid()) {
                    frames.set(i, null);
                }
            }

            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attached only during address selection; the tapped list position is used directly as the
     * chosen address.
     */
    class SimulationItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            allocateAt(position);
        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    }

    /**
     * Attached in the normal state; a tap opens the kill-process dialog for the frame at that
     * position.
     */
    class InfoItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            DialogFragment dialog = KillProcessDialog.newInstance(position);
            if(dialog != null) {
                dialog.show(getSupportFragmentManager(), KillProcessDialog.class.getName());
            }
        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
    }

    /**
     * The checks run in order: a finished allocator shows the results and resets, the address step
     * takes precedence over the reason step, and otherwise the request is allocated directly.
     */
    class PlayOrFinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(algorithm.isFinished()) {
                showResultsAndReset();
            }
            else if(testMode[0]) {
                showChooseAddressDialog();
            }
            // Like allocateAt, the reason is only asked for when no block fits the request.
            else if(testMode[1] && algorithm.chooseBlock(algorithm.findCandidates(algorithm.getCurrentRequest()), algorithm.getCurrentRequest()) == null) {
                showChooseReasonDialog();
            }
            else {
                showAllocationResult();
            }
        }
    }

    /**
     * Attached to the button only while an address is being chosen, and records -1 as the user's
     * answer.
     */
    class NoAddressClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            allocateAt(-1);
        }
    }
}
