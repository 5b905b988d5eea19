/*
 * Checks the start-up path under Robolectric. The launcher intent resolves to InitActivity, which
 * writes the sample CSV files under the app's files directory and starts MainActivity; that
 * activity's web view opens the introduction page and its menu leads to the about screen. A second
 * test presses each button of the floating button's dialog, checks which activity and help page it
 * starts, then cancels the dialog and reopens it. The read helper ties the asserted paths to the
 * OSAlgorithmSimulator folder under getFilesDir.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.storage.StorageDirectories;
import app.ui.contextmenu.MainContextualMenuDialog;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads a file under the simulator's folder as a string; callers trim it, so a trailing
     * newline does not matter.
     */
    private static String read(String path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return new String(Files.readAllBytes(new File(context.getFilesDir(), "OSAlgorithmSimulator/" + path).toPath()));
    }

    @Test
    public void launchWritesTheSamplesAndOpensTheIntroduction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The same launcher intent is then fed to InitActivity below, so the test starts the app
        // the way the manifest declares.
        assertEquals(InitActivity.class.getName(), launcher.getComponent().getClassName());
        // On the second launch the sample files are already on disk, and the contents checked
        // after the loop must still match, so a second write that appended lines would fail.
        for (int launch = 0; launch < 2; launch++) {
            InitActivity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
            Intent main = shadowOf(init).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // InitActivity only hands over: once it has started MainActivity it must be finishing.
            assertTrue(init.isFinishing());

            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            assertEquals("file:///android_asset/help/introduction.htm",
                    shadowOf((WebView) activity.findViewById(R.id.mainWebView)).getLastLoadedUrl());
            shadowOf(activity).clickMenuItem(R.id.action_about);
            assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Expected sample contents, compared after trim; the CPU file has a header line followed
        // by one row per process.
        assertEquals("PID,APP,CREATION,DURATION,PRIORITY\n1,Word,0,6,3\n2,Firefox,1,8,2\n3,Nautilus,3,4,0\n4,Skype,3,1,4\n5,Terminal,3,6,5",
                read("CPU_Scheduling/cpu_scheduling_sample.csv").trim());
        assertEquals("P1\nP2\nP3\nP4", read("Deadlock_Avoidance/Processes/process_names_sample.csv").trim());
        assertEquals("R1\nR2\nR3", read("Deadlock_Avoidance/Resources/resource_names_sample.csv").trim());
        assertEquals("10\n10\n8", read("Deadlock_Avoidance/Totals/totals_vector_sample.csv").trim());
        // The deadlock samples agree in shape: 4 processes and 3 resources give 4×3 maximum and
        // allocated matrices and a 3-entry totals vector.
        assertEquals("8,8,4\n8,10,2\n2,2,1\n1,1,1", read("Deadlock_Avoidance/Maximum/maximum_matrix_sample.csv").trim());
        assertEquals("1,0,2\n4,4,2\n0,0,1\n0,1,1", read("Deadlock_Avoidance/Allocated/allocated_matrix_sample.csv").trim());
        assertEquals("PID,APP,SIZE\n1,Firefox,4\n2,Thunderbird,3\n3,Pidgin,2\n4,Amule,3\n5,Gedit,2\n1,Firefox,1\n6,VirtualBox,4\n2,Thunderbird,2",
                read("Contiguous_Memory_Allocation/contiguous_memory_allocation_sample.csv").trim());
        assertEquals("a\nb\nc\nd\na\nb\ne\na\nb\nc\nd\ne", read("Page_Replacement/page_replacement_sample.csv").trim());
    }

    /**
     * Clicks the floating button, idles so the fragment transaction commits, and returns the
     * dialog of the fragment tagged with MainContextualMenuDialog's class name.
     */
    private static Dialog openMenu(MainActivity activity) {
        activity.findViewById(R.id.main_fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainContextualMenuDialog.class.getName());
        assertNotNull(menu);
        return menu.getDialog();
    }

    @Test
    public void mainMenuButtonsOpenTheirScreensAndCancelCloses() throws Exception {
        // This test skips InitActivity, so it creates the storage directories itself before the
        // configuration screens are built below.
        StorageDirectories.createAllDirectories(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog menu = openMenu(activity);
        // Each row holds the button id, the expected activity class and the expected HelpPageFile
        // extra. The extra is null for the configuration screens because getStringExtra returns
        // null when it is absent.
        Object[][] buttons = {
                {R.id.mainContextualMenuProcessSchedulerButton, CpuSchedulingConfigurationActivity.class, null},
                {R.id.mainContextualMenuDeadlockAvoidanceButton, DeadlockAvoidanceConfigurationActivity.class, null},
                {R.id.mainContextualMenuContiguousMemoryAllocationButton, ContiguousMemoryAllocationConfigurationActivity.class, null},
                {R.id.mainContextualMenuPageReplacementButton, PageReplacementConfigurationActivity.class, null},
                {R.id.mainContextualMenuProcessSchedulerHelpButton, HelpActivity.class, "cpu_sched.htm"},
                {R.id.mainContextualMenuDeadlockAvoidanceHelpButton, HelpActivity.class, "deadlock_avoidance.htm"},
                {R.id.mainContextualMenuContiguousMemoryAllocationHelpButton, HelpActivity.class, "memory_cont.htm"},
                {R.id.mainContextualMenuPageReplacementHelpButton, HelpActivity.class, "memory_pra.htm"},
        };
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals(button[2], started.getStringExtra("HelpPageFile"));
            // Builds each started activity from its intent, so a screen that throws during setup
            // fails the test.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) button[1], started).setup();
        }

        // Cancel must both hide the dialog and remove the fragment, so the next press of the
        // floating button can show a new one.
        menu.findViewById(R.id.mainContextualMenuCancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainContextualMenuDialog.class.getName()));

        Dialog again = openMenu(activity);
        assertTrue(again.isShowing());
        again.findViewById(R.id.mainContextualMenuCancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
