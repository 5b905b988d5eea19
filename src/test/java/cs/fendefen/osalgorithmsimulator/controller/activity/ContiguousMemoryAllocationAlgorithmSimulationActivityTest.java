/*
 * Robolectric tests that drive the contiguous memory allocation screen the way a user would. Each
 * test starts the activity with an allocator, two TEST_MODE flags and a hint flag in the intent.
 * It then presses the play button with real window touches and reads memory back as one character
 * per frame. As the tests show, the first flag makes the user pick each address, and the second
 * makes the user pick why a request does not fit. Answers are scored in a results dialog at the
 * end. With both flags off, the end just restarts the run.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.MemoryTestSupport.*;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.ProcessSize;
import app.ui.dialog.common.InfoDialogFragment;
import app.ui.dialog.common.ResultsDialogFragment;
import app.ui.dialog.fragments.ChooseReasonDialogFragment;
import app.ui.dialog.fragments.KillProcessDialog;
import cs.fendefen.osalgorithmsimulator.R;
import sim.memory.BestFitAllocator;
import sim.memory.ContiguousAllocator;
import sim.memory.FirstFitAllocator;
import sim.memory.WorstFitAllocator;

@RunWith(RobolectricTestRunner.class)
public class ContiguousMemoryAllocationAlgorithmSimulationActivityTest {

    private ContiguousMemoryAllocationAlgorithmSimulationActivity activity;

    /**
     * setup().visible() attaches and lays out the window, which play needs because it touches
     * window coordinates instead of calling the button.
     */
    private void start(ContiguousAllocator allocator, boolean[] testMode) {
        Intent intent = new Intent(app(), ContiguousMemoryAllocationAlgorithmSimulationActivity.class)
                .putExtra("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM", allocator)
                .putExtra("TEST_MODE", testMode)
                .putExtra("TEST_MODE_HINTS", new boolean[]{true});
        activity = Robolectric.buildActivity(ContiguousMemoryAllocationAlgorithmSimulationActivity.class, intent).setup().visible().get();
        idle();
    }

    // Touches the centre of the play button through the window, so the step message must not cover it
    private void play(int times) {
        View button = activity.findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationPlayOrFinishButton);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        for (int i = 0; i < times; i++) {
            // Read inside the loop, so each touch aims at the button's current place.
            button.getLocationInWindow(at);
            touch(window, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f);
        }
    }

    // One character per frame: the pid there, or '.' when free
    private String frames() {
        StringBuilder sb = new StringBuilder();
        // The frame count comes from the frames list's adapter, so the string is as long as
        // memory: 16 characters for 16 units.
        int count = ((RecyclerView) activity.findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationMemoryFramesInfoRecyclerView)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            ProcessSize ps = activity.getFrame(i);
            sb.append(ps == null ? "." : String.valueOf(ps.getPid()));
        }
        return sb.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String snackbar() {
        return ((TextView) activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    /**
     * Both requests are from pid 1: 2 units, then 3 more, which cannot fit in 4 units while the
     * first 2 are held.
     */
    private List<ProcessSize> twoRequests() {
        List<ProcessSize> requests = new ArrayList<>();
        requests.add(new ProcessSize(1, "A", 2));
        requests.add(new ProcessSize(1, "A", 3));
        return requests;
    }

    @Test
    public void firstFitOnSixteenUnitsSaysWhenNothingFitsAndResetsAfterTheEnd() {
        start(new FirstFitAllocator(16, sampleRequests()), new boolean[]{false, false});
        assertEquals("First fit", activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.contiguous_memory_allocation_explanation), text(R.id.contiguousMemoryAllocationAlgorithmSimulationExplanationTextView));

        // Five steps place pids 1 to 5 with sizes 4, 3, 2, 3 and 2 back to back, leaving units 14
        // and 15 free; the pid and size views already show the next request.
        play(5);
        assertEquals("11112223344455..", frames());
        assertEquals("Allocated in addresses 12 to 13", snackbar());
        assertEquals("1", text(R.id.processMemoryPidValueTextView));
        assertEquals("1", text(R.id.processMemorySizeValueTextView));

        // The sixth request, shown above as pid 1 of size 1, is refused, and memory is left as it
        // was.
        play(1);
        assertEquals("11112223344455..", frames());
        assertEquals("There is no place to fit the process", snackbar());

        // Two more steps reach the end, where the request views are cleared.
        play(2);
        assertEquals("", text(R.id.processMemoryPidValueTextView));
        // With both test flags off the end shows no results dialog; the next press starts over
        // with empty memory and the first request, pid 1.
        play(1);
        assertEquals("................", frames());
        assertEquals("1", text(R.id.processMemoryPidValueTextView));
        assertNull(dialog(activity, ResultsDialogFragment.class));

        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("memory_cont.htm", help.getStringExtra("HelpPageFile"));
    }

    @Test
    public void firstBestAndWorstFitPickTheirHoles() {
        // After five requests of 24 units, pid 1 (0-3) and pid 3 (7-8) are freed, leaving holes of
        // 4, 2 and 10 units for the last three requests.
        String[][] cases = {
                {"First fit", "1...22222444556666......"},
                {"Best fit", "66662221.44455.........."},
                {"Worst fit", "....222224445516666....."}};
        ContiguousAllocator[] allocators = {new FirstFitAllocator(24, sampleRequests()),
                new BestFitAllocator(24, sampleRequests()), new WorstFitAllocator(24, sampleRequests())};
        for (int i = 0; i < allocators.length; i++) {
            start(allocators[i], new boolean[]{false, false});
            assertEquals(cases[i][0], activity.getSupportActionBar().getTitle().toString());
            play(5);
            assertEquals("11112223344455..........", frames());
            // Removing one frame frees its whole process: frame 0 frees pid 1's units 0 to 3, and
            // frame 7 frees pid 3's units 7 and 8.
            activity.removeFrame(0);
            activity.removeFrame(7);
            assertEquals("....222..44455..........", frames());
            play(3);
            // The allocator's title is the failure message, so a failing case names its algorithm.
            assertEquals(cases[i][0], cases[i][1], frames());
        }
    }

    @Test
    public void freeingAProcessFromAFrameFreesAllItsFrames() {
        start(new FirstFitAllocator(16, sampleRequests()), new boolean[]{false, false});
        play(5);
        // Row 2 lies inside pid 1's units 0 to 3; the kill dialog titles it with the address in
        // hex.
        tapRow(activity.findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationMemoryFramesInfoRecyclerView), 2);
        AlertDialog kill = dialog(activity, KillProcessDialog.class);
        assertEquals("Address 0x2", title(kill));
        kill.findViewById(R.id.klllProcessKillButton).performClick();
        idle();
        assertEquals("....2223344455..", frames());

        // The allocator freed them too: the next request of pid 1 goes back to address 0.
        play(1);
        assertEquals("1...2223344455..", frames());
    }

    @Test
    public void testModeEndsInTheResultsWithTheHits() {
        // Flags {true, true}: the user picks each address and, when nothing fits, the reason;
        // hints are on.
        start(new FirstFitAllocator(4, twoRequests()), new boolean[]{true, true});

        // A wrong address: the allocator puts the first request at 0.
        play(1);
        AlertDialog info = dialog(activity, InfoDialogFragment.class);
        assertEquals(activity.getString(R.string.contiguous_memory_allocation_algorithm_choose_address), message(info));
        click(info, DialogInterface.BUTTON_POSITIVE);
        // Picking row 1 is a miss, yet the request is still placed where the allocator chose, at
        // units 0 and 1.
        tapRow(activity.findViewById(R.id.contiguousMemoryAllocationAlgorithmSimulationMemoryFramesInfoRecyclerView), 1);
        assertEquals("11..", frames());

        // Pid 1 cannot grow by 3: no address and no hole of that size are both right; the hint
        // tells that the process already holds memory.
        play(1);
        info = dialog(activity, InfoDialogFragment.class);
        assertTrue(message(info).endsWith(activity.getString(R.string.contiguous_memory_allocation_algorithm_process_exists)));
        click(info, DialogInterface.BUTTON_POSITIVE);
        play(1);
        // The negative reason button scores as a hit here, while the positive one scores as a miss
        // for the same case in the next test.
        click(dialog(activity, ChooseReasonDialogFragment.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("There is no place to fit the process", snackbar());

        play(1);
        AlertDialog results = dialog(activity, ResultsDialogFragment.class);
        // Two hits of three give 66.7%, shown as 66%, so the percentage is cut down rather than
        // rounded.
        assertEquals("Hits: 2 of 3 (66%)", ((TextView) results.findViewById(R.id.showResultsSummaryTextView)).getText().toString());
        click(results, DialogInterface.BUTTON_POSITIVE);
        // Closing the results empties memory again.
        assertEquals("....", frames());
    }

    @Test
    public void theReasonIsAskedOnlyWhenNothingFits() {
        // Flags {false, true}: the allocator picks the addresses and only the reason is asked.
        start(new FirstFitAllocator(4, twoRequests()), new boolean[]{false, true});
        play(1);
        assertNull(dialog(activity, ChooseReasonDialogFragment.class));
        assertEquals("11..", frames());

        play(1);
        click(dialog(activity, ChooseReasonDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        play(1);
        AlertDialog results = dialog(activity, ResultsDialogFragment.class);
        // The positive reason is wrong when the process already holds memory, so the score is 0 of
        // 1.
        assertEquals("Hits: 0 of 1 (0%)", ((TextView) results.findViewById(R.id.showResultsSummaryTextView)).getText().toString());
        click(results, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void enoughFreeMemoryInSplitHolesIsTheContiguityReason() {
        List<ProcessSize> requests = new ArrayList<>();
        for (int pid = 1; pid <= 3; pid++) {
            requests.add(new ProcessSize(pid, "A", 1));
        }
        requests.add(new ProcessSize(4, "B", 2));
        // Three 1-unit processes fill units 0 to 2, and pid 4 then asks for 2.
        start(new FirstFitAllocator(4, requests), new boolean[]{false, true});
        play(3);
        // Freeing unit 0 leaves units 0 and 3 free: as many as pid 4 needs in total, but not
        // adjacent.
        activity.removeFrame(0);
        assertEquals(".23.", frames());

        // Two free units for a request of two, but apart
        play(1);
        click(dialog(activity, ChooseReasonDialogFragment.class), DialogInterface.BUTTON_POSITIVE);
        play(1);
        AlertDialog results = dialog(activity, ResultsDialogFragment.class);
        // Here the positive reason is right, because free memory is enough in total, just split.
        assertEquals("Hits: 1 of 1 (100%)", ((TextView) results.findViewById(R.id.showResultsSummaryTextView)).getText().toString());
        click(results, DialogInterface.BUTTON_POSITIVE);
    }
}
