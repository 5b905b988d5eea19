/*
 * Drives PageReplacementAlgorithmSimulationActivity with a FIFO run of three frames over twelve
 * references, pressing the play button step by step and reading the frame rows, current page,
 * snackbar and result dialog. One test checks that the state survives activity recreation and that
 * the run ends with 9 faults and then resets. Another answers every PageFaultDialog in test mode
 * and checks the hit count, and a third checks the help page chosen for FIFO.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.paging.FifoAlgorithm;
import app.ui.dialog.PageFaultDialog;
import app.ui.dialog.common.ResultsDialogFragment;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class PageReplacementAlgorithmSimulationActivityTest {

    private static ActivityController<PageReplacementAlgorithmSimulationActivity> start(boolean testMode) {
        // With three FIFO frames this string faults on a, b, c, d, a, b, e, c and d, and hits on
        // the second a and b and the final e. That gives 9 faults and a hit ratio of 3/12 = 0.25.
        List<String> sample = new ArrayList<>(Arrays.asList("a b c d a b e a b c d e".split(" ")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageReplacementAlgorithmSimulationActivity.class)
                .putExtra("PAGE_REPLACEMENT_ALGORITHM", new FifoAlgorithm(3, sample))
                .putExtra("TEST_MODE", testMode);
        // visible() attaches the window so the RecyclerView lays out its rows and frames() finds
        // them as children.
        return Robolectric.buildActivity(PageReplacementAlgorithmSimulationActivity.class, intent).setup().visible();
    }

    private static void play(PageReplacementAlgorithmSimulationActivity activity) {
        activity.findViewById(R.id.pageReplacementAlgorithmSimulationPlayOrFinishButton).performClick();
        // Idling the main looper runs the updates the click posts before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The page names and descriptions shown in the frame rows
    private static String frames(PageReplacementAlgorithmSimulationActivity activity) {
        RecyclerView list = activity.findViewById(R.id.pageReplacementAlgorithmSimulationFramesRecyclerView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.pageFrameInfoPageNameValueTextView)).getText())
                    .append(" ").append(((TextView) list.getChildAt(i).findViewById(R.id.pageFrameInfoPageInfoValueTextView)).getText())
                    .append(";");
        }
        return rows.toString();
    }

    private static String text(PageReplacementAlgorithmSimulationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void runsTheSampleKeepsItOverRecreationAndEndsWithFaultsAndHitRatio() {
        ActivityController<PageReplacementAlgorithmSimulationActivity> controller = start(false);
        PageReplacementAlgorithmSimulationActivity activity = controller.get();
        assertEquals("FIFO", activity.getSupportActionBar().getTitle().toString());
        assertEquals("a", text(activity, R.id.pageReplacementAlgorithmSimulationCurrentPageTextView));

        for (int i = 0; i < 5; i++) {
            play(activity);
        }
        // Five plays handled a, b, c, d, a: d replaced a and a replaced b, leaving d, a, c with b
        // next. recreate checks that the activity restores that state.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bracketed numbers follow load order, oldest first: c was loaded third, d fourth and
        // a fifth.
        assertEquals("d (2);a (3);c (1);", frames(activity));
        assertEquals("b", text(activity, R.id.pageReplacementAlgorithmSimulationCurrentPageTextView));

        for (int i = 5; i < 12; i++) {
            play(activity);
        }
        // After all twelve references e, c and d remain, loaded in that order.
        assertEquals("e (1);c (2);d (3);", frames(activity));

        // The thirteenth play finishes the run: it reports the totals, empties the frames and
        // rewinds to the first reference.
        play(activity);
        TextView snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Page faults: 9. Hit ratio: 0.25", snackbar.getText().toString());
        assertEquals("(empty) (1);(empty) (2);(empty) (3);", frames(activity));
        assertEquals("a", text(activity, R.id.pageReplacementAlgorithmSimulationCurrentPageTextView));
    }

    @Test
    public void testModeAsksForEachReferenceAndEndsWithTheHits() {
        PageReplacementAlgorithmSimulationActivity activity = start(true).get();
        for (int i = 0; i < 12; i++) {
            // In test mode each play opens a PageFaultDialog, which must be answered before the
            // next play.
            play(activity);
            DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PageFaultDialog.class.getName());
            ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("e (1);c (2);d (3);", frames(activity));

        // After the twelfth answer one more play shows the results dialog.
        play(activity);
        DialogFragment results = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ResultsDialogFragment.class.getName());
        TextView summary = results.getDialog().findViewById(R.id.showResultsSummaryTextView);
        // Always answering "yes" is right on the 9 faults.
        assertEquals("Hits: 9 of 12 (75%)", summary.getText().toString());
        results.dismiss();
    }

    @Test
    public void helpOpensThePageOfTheAlgorithm() {
        PageReplacementAlgorithmSimulationActivity activity = start(false).get();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        // The help page follows the algorithm, here FIFO's page.
        assertEquals("memory_pra_fifo.htm", shadowOf(activity).getNextStartedActivity().getStringExtra("HelpPageFile"));
    }
}
