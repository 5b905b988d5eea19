/*
 * Robolectric tests for the CPU scheduling simulation screen, always reached as a user reaches it.
 * start() fills the configuration screen with the sample dataset, an algorithm index, a quantum
 * and the test-mode flag, presses start, and builds the simulation from the intent that screen
 * launched. Each play() advances one time unit, and schedule() reads the timeline back, so whole
 * runs are compared as strings of PIDs with one character per unit. Row menus and test-mode
 * dialogs are found by fragment tags equal to class names, and every click is followed by idle()
 * so posted work has finished before the next check.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.dialog.ProcessStateMenuDialog;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class CpuSchedulingAlgorithmSimulationActivityTest {

    private static final String SAMPLE = "cpu_scheduling_sample.csv";

    private CpuSchedulingAlgorithmSimulationActivity simulation;

    /**
     * Runs before each test so the sample CSV is in storage before the configuration screen loads
     * it.
     */
    @Before
    public void seedSample() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.writeSamples();
    }

    /** Loads the sample on the configuration screen, chooses there and starts the simulation. */
    private String start(int algorithm, int quantum, boolean testMode) {
        CpuSchedulingConfigurationActivity configuration = Robolectric.buildActivity(CpuSchedulingConfigurationActivity.class).setup().get();
        configuration.setSelectedFileName(SAMPLE);
        Spinner algorithms = configuration.findViewById(R.id.cpuSchedulingConfigurationAlgorithmSpinner);
        algorithms.setSelection(algorithm);
        ((SeekBar) configuration.findViewById(R.id.cpuSchedulingConfigurationQuantumSeekBar)).setProgress(quantum - 1);
        ((CheckBox) configuration.findViewById(R.id.cpuSchedulingConfigurationTestModeCheckBox)).setChecked(testMode);
        // The quantum seek bar's progress is one below the quantum it selects, so quantum 2 is set
        // as progress 1 just above.
        configuration.findViewById(R.id.cpuSchedulingConfigurationStartButton).performClick();
        // Robolectric records the started activity without launching it, so the intent is taken
        // from the shadow and the simulation is built from it by hand.
        Intent intent = shadowOf(configuration).getNextStartedActivity();
        simulation = Robolectric.buildActivity(CpuSchedulingAlgorithmSimulationActivity.class, intent).setup().visible().get();
        idle();
        // Returns the spinner label so callers can compare it with the simulation's action bar
        // title.
        return algorithms.getSelectedItem().toString();
    }

    private void play() {
        simulation.findViewById(R.id.cpuSchedulingAlgorithmSimulationPlayOneSecondButton).performClick();
        idle();
    }

    private String text(int viewId) {
        return ((TextView) simulation.findViewById(viewId)).getText().toString();
    }

    private RecyclerView processList() {
        return simulation.findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessInfoRecyclerView);
    }

    /** Scrolls to the row of the process at this position and taps it, as a finger does. */
    private void tapRow(int position) {
        Screens.tapRow(processList(), position);
    }

    private String status(int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // reads only rows on screen, such as a row just tapped.
        return ((TextView) processList().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.extendedProcessStatusTextView)).getText().toString();
    }

    /** The PIDs of the timeline columns, one per time unit ("-" when idle). */
    private String schedule() {
        ViewGroup timeline = simulation.findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessesThroughTimeLayout);
        // In each column, child 1 holds the PID text, so a run of 25 units yields a 25-character
        // string.
        StringBuilder pids = new StringBuilder();
        // Child 0 is the head column with the labels
        for (int i = 1; i < timeline.getChildCount(); i++)
            pids.append(((TextView) ((ViewGroup) timeline.getChildAt(i)).getChildAt(1)).getText());
        return pids.toString();
    }

    private DialogFragment dialogTagged(String tag) {
        return (DialogFragment) simulation.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void accept(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void clickInStateMenu(int buttonId) {
        // The row menu is shown under the ProcessStateMenuDialog class name as its tag, and its
        // button is looked up in that dialog's own views.
        dialogTagged(ProcessStateMenuDialog.class.getName()).getDialog().findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void steppingToTheEndGivesTheTextbookScheduleOfEachAlgorithm() {
        // Each row holds the spinner index, the quantum, the expected PID for each of 25 units,
        // the average waiting time as shown, and the help page for that algorithm. Only round
        // robin uses quantum 2, visible as pairs of equal PIDs in its schedule.
        Object[][] runs = {
                {0, 1, "1111112222222233334555555", "9.4", "cpu_sched_fcfs_n.htm"},
                {1, 1, "1111114333355555522222222", "6.2", "cpu_sched_sjf_n.htm"},
                {2, 1, "1114111333355555522222222", "5.8", "cpu_sched_srtf_p.htm"},
                {3, 1, "1111113333222222224555555", "8.6", "cpu_sched_prio_n.htm"},
                {4, 1, "1223333222222111114555555", "9.4", "cpu_sched_prio_p.htm"},
                {5, 2, "1122113345522113355225522", "10.8", "cpu_sched_rr_p.htm"}};
        for (Object[] run : runs) {
            String label = start((Integer) run[0], (Integer) run[1], false);
            assertEquals(label, simulation.getSupportActionBar().getTitle().toString());
            // Before any play, the CPU already shows PID 1 with its application in brackets.
            assertEquals("1 (Word)", text(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView));
            for (int t = 0; t < 25; t++)
                play();
            assertEquals(label, run[2], schedule());
            assertEquals("25", text(R.id.cpuSchedulingAlgorithmSimulationCurrentTimeTextView));
            assertEquals(label, run[3], text(R.id.cpuSchedulingAlgorithmSimulationAverageWaitingTimeValueTextView));

            // A 26th play after every process has finished shows a snackbar and adds no column, so
            // the schedule stays 25 units long.
            play();
            assertEquals("All the processes have finished",
                    ((TextView) simulation.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
            assertEquals(25, schedule().length());

            shadowOf(simulation).clickMenuItem(R.id.action_help);
            // Each algorithm index opens its own help page, passed in the HelpPageFile extra.
            assertEquals(run[4], shadowOf(simulation).getNextStartedActivity().getStringExtra("HelpPageFile"));
        }
    }

    @Test
    public void pausingWakingAndKillingFromTheRowMenuChangeTheSchedule() {
        // After two units of first-come-first-served, pausing PID 1 sets it to Waiting and hands
        // the CPU to PID 2 at once.
        start(0, 1, false);
        play();
        play();
        tapRow(0);
        clickInStateMenu(R.id.processStateSelectedPlayPauseButton);
        assertEquals("Waiting", status(0));
        assertEquals("2 (Firefox)", text(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView));

        play();
        play();
        tapRow(0);
        Button wake = dialogTagged(ProcessStateMenuDialog.class.getName()).getDialog().findViewById(R.id.processStateSelectedPlayPauseButton);
        // For a waiting process the same button is labelled to wake it up, and pressing it returns
        // the process to Ready.
        assertEquals("Wake up", wake.getText().toString());
        clickInStateMenu(R.id.processStateSelectedPlayPauseButton);
        assertEquals("Ready", status(0));

        for (int t = 4; t < 8; t++)
            play();
        tapRow(4);
        clickInStateMenu(R.id.processStateSelectedKillButton);
        assertEquals("Dead", status(4));

        // The loop runs to 30, but plays after the last process finishes add no column.
        for (int t = 8; t < 30; t++)
            play();
        // The schedule is 19 units long, against 25 without these actions. PID 1 gets 4 more units
        // after PID 2's run, which with its first 2 makes the 6 it ran in the plain run, and PID 5
        // never appears.
        assertEquals("1122222222111133334", schedule());
        assertEquals("8.0", text(R.id.cpuSchedulingAlgorithmSimulationAverageWaitingTimeValueTextView));
    }

    @Test
    public void guessingEachTickInTestModeEndsInTheResults() {
        start(0, 1, true);
        assertEquals("?", text(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView));
        String fcfs = "1111112222222233334555555";
        // In test mode the guess dialog is tagged with the simulation activity's class name, and
        // the results dialog reuses that same tag.
        String tag = CpuSchedulingAlgorithmSimulationActivity.class.getName();
        for (int t = 0; t < fcfs.length(); t++) {
            // Each unit needs a play, acceptance of the dialog it opens, and then a guess. A guess
            // is a tap on the row of the expected PID: charAt(t) - '1' maps PID 1 to position 0.
            play();
            accept(dialogTagged(tag));
            // At time 0 the user says "no process" by pressing play again: one miss
            if (t == 0)
                play();
            else
                tapRow(fcfs.charAt(t) - '1');
            // The CPU label stays "?" after every guess, so the answer is never revealed during
            // the run.
            assertEquals("?", text(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView));
        }
        assertEquals(fcfs, schedule());

        play();
        DialogFragment results = dialogTagged(tag);
        // Twenty-five units with the one deliberate miss at time 0 give 24 hits, shown as 96%.
        assertEquals("Hits: 24 of 25 (96%)", ((TextView) results.getDialog().findViewById(R.id.showResultsSummaryTextView)).getText().toString());
        accept(results);
    }

    @Test
    public void changingAStateInTestModeKeepsTheProcessInTheCpuHidden() {
        start(0, 1, true);
        // Pausing before any play changes the row to Waiting while the CPU label still hides which
        // process runs.
        tapRow(0);
        clickInStateMenu(R.id.processStateSelectedPlayPauseButton);
        assertEquals("Waiting", status(0));
        assertEquals("?", text(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView));
    }
}
