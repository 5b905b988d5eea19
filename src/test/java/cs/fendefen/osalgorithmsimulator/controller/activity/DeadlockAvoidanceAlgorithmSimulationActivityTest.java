/*
 * Drives the banker's-algorithm simulation screen under Robolectric with the four sample
 * processes. Resource requests go through each process's menu and the request dialog, and the play
 * button steps the safety search. Process statuses, available amounts and result dialogs are then
 * checked. Each test begins with start, which packs the sample matrices into the launch intent.
 * The helpers read state back from the visible RecyclerView rows and from dialog fragments found
 * by tag. Every UI action is followed by idle, so queued dialog and adapter work has run before
 * the next lookup.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.click;
import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.clickPositive;
import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.dialog;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.bankers.BankersState;
import app.model.TestModeResult;
import app.model.ProcessWithResources;
import app.simulator.dialog.ProcessContextualMenuDialogFragment;
import app.simulator.dialog.ProcessRequestExceedsNeedDialogFragment;
import app.simulator.dialog.ProcessResourceRequestDialog;
import app.simulator.dialog.SafeSequenceDialog;
import app.simulator.dialog.SafeSequenceExistsDialogFragment;
import app.ui.dialog.common.InfoDialogFragment;
import app.ui.dialog.common.ResultsDialogFragment;
import cs.fendefen.osalgorithmsimulator.R;

/**
 * The banker's algorithm on the samples: available 5,5,2 of 10,10,8; need P1 7,8,2, P2 4,6,0,
 * P3 2,2,0 and P4 1,0,0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1400dp")
public class DeadlockAvoidanceAlgorithmSimulationActivityTest {

    /**
     * Kept so a test can recreate the activity; after recreate the simulation field must be read
     * from it again, because the old instance is gone.
     */
    private ActivityController<DeadlockAvoidanceAlgorithmSimulationActivity> controller;
    private DeadlockAvoidanceAlgorithmSimulationActivity simulation;

    /**
     * The argument sets the three test-mode flags, while the three hints stay false. Sample rows
     * are unboxed into int arrays for BankersState with totals 10,10,8. With the sample
     * allocations (column sums 5,5,6) that gives available 5,5,2. setup().visible() attaches the
     * window so the rows get laid out.
     */
    private void start(boolean[] testMode) {
        int[][] max = new int[4][];
        int[][] allocated = new int[4][];
        for (int i = 0; i < 4; i++) {
            max[i] = DeadlockAvoidanceSamples.MAXIMUM.get(i).stream().mapToInt(Integer::intValue).toArray();
            allocated[i] = DeadlockAvoidanceSamples.ALLOCATED.get(i).stream().mapToInt(Integer::intValue).toArray();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeadlockAvoidanceAlgorithmSimulationActivity.class)
                .putExtra("TEST_MODE", testMode)
                .putExtra("TEST_MODE_HINTS", new boolean[3])
                .putExtra("RESOURCE_NAMES", new String[] {"R1", "R2", "R3"})
                .putExtra("PROCESS_NAMES", new String[] {"P1", "P2", "P3", "P4"})
                .putExtra("DEADLOCK_AVOIDANCE_ALGORITHM", new BankersState(new int[] {10, 10, 8}, max, allocated));
        controller = Robolectric.buildActivity(DeadlockAvoidanceAlgorithmSimulationActivity.class, intent).setup().visible();
        simulation = controller.get();
        idle();
    }

    private RecyclerView processes() {
        return simulation.findViewById(R.id.deadlockAvoidanceAlgorithmSimulationProcessInfoRecyclerView);
    }

    private View playOrFinish() {
        return simulation.findViewById(R.id.deadlockAvoidanceAlgorithmSimulationPlayOrFinishButton);
    }

    /**
     * Rows are fetched by adapter position, so process 0 is P1. findViewByPosition returns null
     * for a row that is not laid out, and the tall screen in the class configuration keeps all
     * four rows on screen.
     */
    private String status(int process) {
        View row = processes().getLayoutManager().findViewByPosition(process);
        return ((TextView) row.findViewById(R.id.dlAvoidanceProcessStatusTextView)).getText().toString();
    }

    /**
     * Parses the text of each of the three resource rows, so the numbers are what the screen shows
     * after the last rebinding.
     */
    private int[] available() {
        RecyclerView resources = simulation.findViewById(R.id.deadlockAvoidanceAlgorithmSimulationResourceInfoRecyclerView);
        int[] available = new int[3];
        for (int j = 0; j < 3; j++) {
            View row = resources.getLayoutManager().findViewByPosition(j);
            available[j] = Integer.parseInt(((TextView) row.findViewById(R.id.resourceInfoResourceAvailableValueTextView)).getText().toString());
        }
        return available;
    }

    /**
     * Depth-first walk that gathers seek bars in view-tree order; request relies on that order
     * matching R1, R2, R3.
     */
    private static void collectSeekBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSeekBars(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /**
     * Tap on the process, Request in its menu, the amounts on the request dialog's bars, Request.
     */
    private void request(int process, int... amounts) {
        tapRow(processes(), process);
        click(dialog(simulation, ProcessContextualMenuDialogFragment.class), R.id.processWithResourcesSelectedRequestResourcesButton);
        AlertDialog requestDialog = dialog(simulation, ProcessResourceRequestDialog.class);
        List<SeekBar> bars = new ArrayList<>();
        collectSeekBars(requestDialog.getWindow().getDecorView(), bars);
        // Only as many bars as there are amounts are moved; any further bar keeps its starting
        // progress.
        for (int j = 0; j < amounts.length; j++) {
            bars.get(j).setProgress(amounts[j]);
        }
        clickPositive(requestDialog);
    }

    /**
     * Dialog fragments are looked up by a tag equal to their class name; null means none is
     * attached, which assertNull relies on.
     */
    private DialogFragment shown(Class<? extends DialogFragment> dialogClass) {
        return (DialogFragment) simulation.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
    }

    /**
     * Each click is one step of the search, and idle lets its updates land before the next click
     * or check.
     */
    private void play(int times) {
        for (int i = 0; i < times; i++) {
            playOrFinish().performClick();
            idle();
        }
    }

    @Test
    public void aSafeRequestRunsTheSafeSequenceAndIsCommitted() {
        // From available 5,5,2, P4 (row 3) asks 1,0,0, exactly its need 1,0,0. That leaves 4,5,2
        // available and a need of 0,0,0 for P4.
        start(new boolean[3]);
        request(3, 1, 0, 0);
        clickPositive(dialog(simulation, InfoDialogFragment.class));
        // The four steps finish P3, P4, P2 and P1 in turn. 4,5,2 covers P3's 2,2,0 but not P1's
        // 7,8,2 or P2's 4,6,0. Freeing P3's 0,0,1 gives 4,5,3, then P4's 1,1,1 gives 5,6,4, then
        // P2's 4,4,2 gives 9,10,6, which covers P1. So P2 is dead by now.
        play(4);
        assertEquals(simulation.getString(R.string.process_status_dead), status(1));

        // The fifth step ends the search and shows a SafeSequenceDialog whose arguments carry the
        // verdict and the sequence as ProcessWithResources objects.
        play(1);
        DialogFragment result = shown(SafeSequenceDialog.class);
        assertTrue(result.getArguments().getBoolean("isSafeState"));
        List<Integer> pids = new ArrayList<>();
        for (ProcessWithResources p : (List<ProcessWithResources>) result.getArguments().getSerializable("safeSequence")) {
            pids.add(p.getPid());
        }
        assertEquals(List.of(3, 4, 2, 1), pids);
        clickPositive((AlertDialog) result.getDialog());
        // Confirming keeps only the request: 5,5,2 minus 1,0,0 is 4,5,2, and the amounts freed
        // during the search are given back. The play button then hides and P2 is shown as ready
        // again.
        assertArrayEquals(new int[] {4, 5, 2}, available());
        assertEquals(View.GONE, playOrFinish().getVisibility());
        assertEquals(simulation.getString(R.string.process_status_ready), status(1));

        // Rows rebound from dead to ready keep readable cells: they take the text colour of the pid
        for (int process = 0; process < 4; process++) {
            View row = processes().getLayoutManager().findViewByPosition(process);
            int pidColor = ((TextView) row.findViewById(R.id.dlAvoidanceProcessPidTextView)).getCurrentTextColor();
            ArrayList<View> cells = new ArrayList<>();
            // findViewsWithText matches any view whose text contains R2, so each row must hold
            // exactly one such cell.
            row.findViewsWithText(cells, "R2", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, cells.size());
            assertEquals("P" + (process + 1), pidColor, ((TextView) cells.get(0)).getCurrentTextColor());
        }
    }

    @Test
    public void anUnsafeRequestIsRolledBackAndOneOverTheNeedIsRefused() {
        start(new boolean[3]);
        // P1 asks 5,0,0, within its need 7,8,2 and the available 5,5,2, leaving 0,5,2. Every need
        // now wants some R1 (P4 1,0,0, P3 2,2,0), so one step ends the search unsafe with all four
        // processes flagged deadlocked.
        request(0, 5, 0, 0);
        clickPositive(dialog(simulation, InfoDialogFragment.class));
        play(1);
        DialogFragment result = shown(SafeSequenceDialog.class);
        assertFalse(result.getArguments().getBoolean("isSafeState"));
        assertArrayEquals(new boolean[] {true, true, true, true}, result.getArguments().getBooleanArray("deadlockedProcesses"));
        clickPositive((AlertDialog) result.getDialog());
        // Confirming the unsafe result rolls the request back, restoring 5,5,2.
        assertArrayEquals(new int[] {5, 5, 2}, available());

        // P4 asks 2,0,0 against a need of 1,0,0, one over. The request is refused with a snackbar
        // before any info dialog, so no search starts and nothing is taken.
        request(3, 2, 0, 0);
        assertNull(shown(InfoDialogFragment.class));
        TextView snackbar = simulation.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(simulation.getString(R.string.resource_request_exceeds_need), snackbar.getText().toString());
        assertEquals(View.GONE, playOrFinish().getVisibility());
        assertArrayEquals(new int[] {5, 5, 2}, available());
    }

    @Test
    public void killingAProcessReturnsItsAllocation() {
        start(new boolean[3]);
        // Killing P2 (row 1) returns its allocation 4,4,2, so 5,5,2 becomes 9,9,4.
        tapRow(processes(), 1);
        click(dialog(simulation, ProcessContextualMenuDialogFragment.class), R.id.processWithResourcesSelectedKillButton);
        assertArrayEquals(new int[] {9, 9, 4}, available());
        assertEquals(simulation.getString(R.string.process_status_dead), status(1));
    }

    @Test
    public void afterRecreationTheSearchGoesOnAndFinishedProcessesStayDead() {
        start(new boolean[3]);
        request(3, 1, 0, 0);
        clickPositive(dialog(simulation, InfoDialogFragment.class));
        // The first step of the search finishes P3, which is row 2.
        play(1);
        assertEquals(simulation.getString(R.string.process_status_dead), status(2));

        // recreate builds a new activity from saved state, so the field is reread before use and
        // idle lets it rebind.
        controller.recreate();
        simulation = controller.get();
        idle();
        assertEquals(simulation.getString(R.string.process_status_dead), status(2));
        // The next step finishes P4 (row 3) rather than P3 again, so the search resumes where it
        // stopped instead of starting over.
        play(1);
        assertEquals(simulation.getString(R.string.process_status_dead), status(3));
    }

    @Test
    public void answeringTheTestModeQuestionsAndBuildingTheSequenceEndsInTheResults() {
        // All three test-mode flags are on, so the request and the safety check each stop on a
        // question dialog.
        start(new boolean[] {true, true, true});
        request(3, 1, 0, 0);
        // Back does not leave a question unanswered
        dialog(simulation, ProcessRequestExceedsNeedDialogFragment.class).onBackPressed();
        idle();
        // The negative button is the expected answer here, since 1,0,0 does not exceed P4's need
        // of 1,0,0.
        dialog(simulation, ProcessRequestExceedsNeedDialogFragment.class).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        clickPositive(dialog(simulation, InfoDialogFragment.class));
        // Tapping rows 2, 3, 1, 0 builds the sequence P3, P4, P2, P1, the same order the search
        // produces.
        for (int process : new int[] {2, 3, 1, 0}) {
            tapRow(processes(), process);
        }
        play(1);
        dialog(simulation, SafeSequenceExistsDialogFragment.class).onBackPressed();
        idle();
        // The positive button is the expected answer, because a safe sequence exists. The results
        // dialog then holds six rows, each of which must be marked correct.
        clickPositive(dialog(simulation, SafeSequenceExistsDialogFragment.class));

        DialogFragment results = shown(ResultsDialogFragment.class);
        List<TestModeResult> rows = (List<TestModeResult>) results.getArguments().getSerializable("results");
        assertEquals(6, rows.size());
        for (TestModeResult row : rows) {
            assertTrue(row.isCorrect());
        }
        clickPositive((AlertDialog) results.getDialog());
    }
}
