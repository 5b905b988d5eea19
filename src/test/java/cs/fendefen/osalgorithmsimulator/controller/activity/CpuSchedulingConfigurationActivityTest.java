/*
 * Robolectric tests for the CPU scheduling configuration screen, which lists the CSV datasets in
 * the CPU scheduling storage directory and starts a simulation from the one selected. Setup writes
 * the samples, clears FileProviderCache and opens the screen. The helpers find a dataset row by
 * its text, tap it to get the file menu fragment tagged with FileContextualMenuDialog's class
 * name, and press a menu button, idling afterward. Outcomes are read from the intent recorded by
 * the shadow activity, from toasts and from the files on disk.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.dialog.DeleteFileDialog;
import app.sched.ui.action.ViewCsvAction;
import app.dialog.FileContextualMenuDialog;
import app.dialog.FileRenameDialog;
import app.storage.StorageDirectories;
import cs.fendefen.osalgorithmsimulator.FileProviderCache;
import cs.fendefen.osalgorithmsimulator.R;
import sim.scheduling.RoundRobinScheduler;
import sim.scheduling.Scheduler;

@RunWith(RobolectricTestRunner.class)
public class CpuSchedulingConfigurationActivityTest {

    private static final String SAMPLE = "cpu_scheduling_sample.csv";

    private Context context;
    private CpuSchedulingConfigurationActivity activity;

    @Before
    public void seedSampleAndOpenScreen() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Screens.writeSamples();
        FileProviderCache.clear();
        activity = Robolectric.buildActivity(CpuSchedulingConfigurationActivity.class).setup().visible().get();
        idle();
    }

    /**
     * Resolves a name in the same directory the screen lists, so files written or checked here are
     * the ones the screen works on.
     */
    private File datasetFile(String name) {
        return new File(StorageDirectories.getCpuSchedulingDir(context), name);
    }

    /** Taps the row of the dataset and returns the file menu it opens. */
    private DialogFragment openFileMenu(String name) {
        RecyclerView list = activity.findViewById(R.id.cpuSchedulingConfigurationRecyclerView);
        // Only laid-out children are searched, and each row is compared by its whole text, which
        // includes the ".csv" extension.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i)).getText().toString()))
                row = list.getChildAt(i);
        // The tap uses the found row's adapter position rather than its index among the children,
        // because the two can differ once the list has scrolled.
        tapRow(list, list.getChildAdapterPosition(row));
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FileContextualMenuDialog.class.getName());
    }

    private void clickMenuButton(String name, int buttonId) {
        openFileMenu(name).getDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** Types the new name in the duplicate/rename dialog and accepts it. */
    private void acceptNewName(String name) {
        // Duplicate and rename share one name dialog, tagged with FileRenameDialog's class name.
        // The name is typed without ".csv", and the resulting file and toast carry the extension.
        DialogFragment nameDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FileRenameDialog.class.getName());
        ((EditText) nameDialog.getDialog().findViewById(R.id.fileMenuNewNameEditText)).setText(name);
        ((AlertDialog) nameDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void loadingTheSampleAndStartingOpensTheSimulationOfItsProcesses() {
        RecyclerView list = activity.findViewById(R.id.cpuSchedulingConfigurationRecyclerView);
        // Only the sample is listed, and start stays disabled until a dataset is loaded.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(SAMPLE, ((TextView) list.getChildAt(0)).getText().toString());
        assertFalse(activity.findViewById(R.id.cpuSchedulingConfigurationStartButton).isEnabled());

        // Loading through the file menu shows the file name in the selected-file label.
        clickMenuButton(SAMPLE, R.id.fileSelectedLoadFileButton);
        assertEquals(SAMPLE, ((TextView) activity.findViewById(R.id.cpuSchedulingConfigurationSelectedFileTextView)).getText().toString());

        Spinner algorithms = activity.findViewById(R.id.cpuSchedulingConfigurationAlgorithmSpinner);
        // Index 5 is round robin, as the started scheduler's class confirms below. One press of
        // the increase button makes the label read Quantum 2.
        algorithms.setSelection(5);
        activity.findViewById(R.id.cpuSchedulingConfigurationQuantumIncreaseButton).performClick();
        assertEquals("Quantum 2", ((TextView) activity.findViewById(R.id.cpuSchedulingConfigurationQuantumTextView)).getText().toString());
        activity.findViewById(R.id.cpuSchedulingConfigurationStartButton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CpuSchedulingAlgorithmSimulationActivity.class.getName(), started.getComponent().getClassName());
        // The scheduler travels in the intent as a Serializable extra and already holds the five
        // parsed processes in file order. The test-mode extra must be present and false, since a
        // missing one would read as the true default given here.
        Scheduler scheduler = (Scheduler) started.getSerializableExtra("ALGORITHM");
        assertEquals(RoundRobinScheduler.class, scheduler.getClass());
        assertEquals(5, scheduler.getProcesses().size());
        assertEquals("Word", scheduler.getProcesses().get(0).getApplication());
        assertFalse(started.getBooleanExtra("TEST_MODE", true));
    }

    @Test
    public void startWithAMissingOrMalformedDatasetOnlyToasts() throws Exception {
        // Starting with a name that is not on disk only shows a toast naming the file.
        activity.setSelectedFileName("gone.csv");
        activity.findViewById(R.id.cpuSchedulingConfigurationStartButton).performClick();
        assertEquals("File not found - gone.csv", ShadowToast.getTextOfLatestToast());

        // This file has the expected header, but its single data row ends in a read-error toast.
        // Neither failure starts an activity.
        Files.write(datasetFile("bad.csv").toPath(), "PID,APP,CREATION,DURATION,PRIORITY\n0,x,0,1,0".getBytes(StandardCharsets.UTF_8));
        activity.setSelectedFileName("bad.csv");
        activity.findViewById(R.id.cpuSchedulingConfigurationStartButton).performClick();
        assertEquals("The file could not be read - bad.csv", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fileMenuDuplicatesRenamesAndDeletes() throws Exception {
        // The sample's text is kept so duplicate and rename can be checked to copy it byte for
        // byte.
        String sample = new String(Files.readAllBytes(datasetFile(SAMPLE).toPath()), StandardCharsets.UTF_8);

        clickMenuButton(SAMPLE, R.id.fileSelectedDuplicateFileButton);
        acceptNewName("copy");
        assertEquals(sample, new String(Files.readAllBytes(datasetFile("copy.csv").toPath()), StandardCharsets.UTF_8));
        assertEquals("File saved - copy.csv", ShadowToast.getTextOfLatestToast());

        clickMenuButton(SAMPLE, R.id.fileSelectedRenameFileButton);
        acceptNewName("renamed");
        // Rename moves the file: the old name is gone, and the new one holds the same content.
        assertFalse(datasetFile(SAMPLE).exists());
        assertEquals(sample, new String(Files.readAllBytes(datasetFile("renamed.csv").toPath()), StandardCharsets.UTF_8));
        assertEquals("File renamed - renamed.csv", ShadowToast.getTextOfLatestToast());

        // A new screen lists the directory as it is now
        activity = Robolectric.buildActivity(CpuSchedulingConfigurationActivity.class).setup().visible().get();
        idle();
        // Deleting asks for confirmation through the fragment tagged with DeleteFileDialog's class
        // name. The file is gone after the positive button.
        clickMenuButton("copy.csv", R.id.fileSelectedDeleteFileButton);
        DialogFragment deleteDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DeleteFileDialog.class.getName());
        ((AlertDialog) deleteDialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(datasetFile("copy.csv").exists());
        assertEquals("File deleted - copy.csv", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportOpensOrSendsTheFileThroughAChooser() {
        // With nothing registered to handle a chooser, both export actions show a toast and start
        // nothing.
        clickMenuButton(SAMPLE, R.id.fileSelectedExportOpenFileButton);
        assertEquals("No application can open this file", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        clickMenuButton(SAMPLE, R.id.fileSelectedExportSendFileButton);
        assertEquals("No application can open this file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering the system chooser component with an ACTION_CHOOSER filter lets it resolve.
        // Export then starts a chooser whose EXTRA_INTENT wraps the real intent.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(chooser, chooserFilter);
        // The expected content URI ends with the CPU_Scheduling folder and the dataset name.
        Uri uri = Uri.parse("content://com.example.osalgorithmsimulator.fileprovider/simulator_files/CPU_Scheduling/" + SAMPLE);

        clickMenuButton(SAMPLE, R.id.fileSelectedExportOpenFileButton);
        // Open wraps an ACTION_VIEW intent with the URI as data and text/csv as type. Send below
        // wraps ACTION_SEND with the URI as EXTRA_STREAM.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("text/csv", view.getType());

        clickMenuButton(SAMPLE, R.id.fileSelectedExportSendFileButton);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With no file name the export reports a missing file
        new ViewCsvAction(activity, null, null).onClick(activity.getWindow().getDecorView());
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensTheCpuSchedulingPageAndUpCloses() {
        // The help item starts HelpActivity with the page file in the HelpPageFile extra, and the
        // home (up) item finishes the screen.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("cpu_sched.htm", help.getStringExtra("HelpPageFile"));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
