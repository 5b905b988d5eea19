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

import app.model.PageFrame;
import app.model.TestModeResult;
import app.paging.PageReplacementAlgorithm;
import app.paging.PageReplacementFactory;
import app.ui.adapters.PageFrameAdapter;
import app.ui.dialog.PageFaultDialog;
import app.ui.dialog.common.ResultsDialogFragment;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;

import fendefen.android.util.view.snackbar.SnackbarWithDismissButton;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Runs one page replacement simulation, optionally in test mode, where the user's answers to
 * "page fault?" are recorded next to the algorithm's.
 */
public class PageReplacementAlgorithmSimulationActivity extends AppCompatActivity {

    // UI
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView pageFramesRecyclerView;
    private PageFrameAdapter frameAdapter;
    private ImageButton playOrFinishButton;
    private TextView currentPageTextView;
    private TextView explanationTextView;

    // Auxiliary
    private ArrayList<PageFrame> frames; // Represents the page frames in memory
    private PageReplacementAlgorithm algorithm;
    private ArrayList<TestModeResult> testModeResults;
    private boolean testMode; // Asks "page fault?" before each reference

    // Called when the activity is first created
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_replacement_algorithm_simulation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Restores from the saved state after recreation; otherwise everything comes from the
        // launching intent and results start empty.
        if(savedInstanceState != null) {
            testMode = savedInstanceState.getBoolean("TEST_MODE");
            testModeResults = (ArrayList<TestModeResult>) savedInstanceState.getSerializable("TEST_MODE_RESULTS");
            algorithm = (PageReplacementAlgorithm) savedInstanceState.getSerializable("PAGE_REPLACEMENT_ALGORITHM");
        }
        else {
            testMode = getIntent().getBooleanExtra("TEST_MODE", false);
            testModeResults = new ArrayList<>();
            algorithm = (PageReplacementAlgorithm) getIntent().getSerializableExtra("PAGE_REPLACEMENT_ALGORITHM");
        }

        getSupportActionBar().setTitle(PageReplacementFactory.getDisplayName(this, algorithm.getClass().getName()));

        frames = new ArrayList<>();
        frameAdapter = new PageFrameAdapter(this, frames);

        layoutManager = new LinearLayoutManager(this);
        pageFramesRecyclerView = findViewById(R.id.pageReplacementAlgorithmSimulationFramesRecyclerView);
        pageFramesRecyclerView.setLayoutManager(layoutManager);
        pageFramesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pageFramesRecyclerView.setAdapter(frameAdapter);

        playOrFinishButton = findViewById(R.id.pageReplacementAlgorithmSimulationPlayOrFinishButton);
        playOrFinishButton.setOnClickListener(new PlayOrFinishClickListener());

        explanationTextView = findViewById(R.id.pageReplacementAlgorithmSimulationExplanationTextView);
        explanationTextView.setText(R.string.page_replacement_explanation);

        currentPageTextView = findViewById(R.id.pageReplacementAlgorithmSimulationCurrentPageTextView);

        refreshFrames();
    }

    // Called to create menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_with_help_and_about, menu);

        for(int i=0; i<menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            // The condensed title is kept aside and restored after setTitle.
            CharSequence condensedTitle = item.getTitleCondensed();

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

    // Releases views and state when the activity is destroyed
    @Override
    protected void onDestroy() {

        pageFramesRecyclerView = null;
        layoutManager = null;
        frameAdapter = null;

        VisualComponentDestroyer.destroyImageButton(playOrFinishButton);
        playOrFinishButton = null;

        explanationTextView = null;
        currentPageTextView = null;

        frames.clear();
        frames = null;
        algorithm = null;
        testModeResults = null;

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

        savedInstanceState.putBoolean("TEST_MODE", testMode);
        savedInstanceState.putSerializable("TEST_MODE_RESULTS", testModeResults);
        savedInstanceState.putSerializable("PAGE_REPLACEMENT_ALGORITHM", algorithm);
    }

    // Records the user's answer to "page fault?" next to the algorithm's, then references the page
    public void recordPageFault(String requestedPage, boolean answer) {

        boolean missing = algorithm.isPageMissing(requestedPage);

        testModeResults.add(new TestModeResult(getString(R.string.page_replacement_page_fault_question, requestedPage),
                getString(answer ? R.string.btn_yes : R.string.btn_no),
                getString(missing ? R.string.btn_yes : R.string.btn_no)));

        referencePage();
    }

    // References the current page and shows the new state of the frames
    private void referencePage() {

        algorithm.referencePage();
        refreshFrames();
    }

    // Refreshes the displayed frames in memory and the page to be referenced next
    private void refreshFrames() {

        frames.clear();

        for(int i=0; i<algorithm.getFrames().length; i++) {
            frames.add(new PageFrame(algorithm.getFrames()[i], algorithm.describeFrame(i)));
        }

        frameAdapter.notifyDataSetChanged();

        currentPageTextView.setText(algorithm.isFinished() ? "" : algorithm.getCurrentPage());
    }

    // Opens the help activity and displays a help page related to the algorithm used in this simulation
    private void openHelp() {

        Intent intent = new Intent(this, HelpActivity.class);
        Bundle b = new Bundle();
        b.putString("HelpPageFile", PageReplacementFactory.getHelpPage(algorithm.getClass().getName()).getPageFile());
        intent.putExtras(b);
        startActivity(intent);
    }

    // Shows the page faults and the hit ratio, and the results of test mode (if enabled). Then,
    // it resets the simulation.
    private void showResultsAndReset() {

        SnackbarWithDismissButton.getSnackBarWithDismissButton(explanationTextView,
                getString(R.string.page_replacement_results, algorithm.getPageFaults(), algorithm.getHitRatio()),
                Snackbar.LENGTH_INDEFINITE, R.string.btn_accept)
                .show();

        if(testMode) {
            // Passes a copy because the list is cleared right after.
            DialogFragment dialog = ResultsDialogFragment.newInstance(new ArrayList<>(testModeResults));
            if(dialog != null) {
                dialog.show(getSupportFragmentManager(), ResultsDialogFragment.class.getName());
            }
        }

        testModeResults.clear();

        algorithm.reset();
        refreshFrames();
    }

    class PlayOrFinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(algorithm.isFinished()) {
                showResultsAndReset();
            }
            else if(testMode) {
                DialogFragment dialog = PageFaultDialog.create(algorithm.getCurrentPage());
                if(dialog != null) {
                    dialog.show(getSupportFragmentManager(), PageFaultDialog.class.getName());
                }
            }
            else {
                referencePage();
            }
        }
    }
}
