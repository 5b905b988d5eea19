/*
 * Robolectric tests of the configuration screen for contiguous memory allocation. They pick a
 * process file from the directory list, set the allocator, memory size and test options, and check
 * the intent that starts the simulation. They also check the start refusals, the file menu's
 * duplicate, rename, delete, open and send actions, and the options menu. Each test starts from a
 * fresh activity with the sample file in place and an empty FileProvider cache. Rows are tapped
 * and buttons clicked through the shared helpers, so every action passes through the same dialogs
 * a user sees.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.MemoryTestSupport.*;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;

import app.ui.dialog.fragments.DeleteFileDialogFragment;
import app.ui.dialog.fragments.FileMenuDialogFragment;
import app.ui.dialog.fragments.FileRenameDialog;
import cs.fendefen.osalgorithmsimulator.FileProviderCache;
import cs.fendefen.osalgorithmsimulator.R;
import fendefen.android.util.controller.adapter.directory.DirectoryAdapterWithViewHolder;
import sim.memory.BestFitAllocator;
import sim.memory.ContiguousAllocator;

@RunWith(RobolectricTestRunner.class)
public class ContiguousMemoryAllocationConfigurationActivityTest {

    private ContiguousMemoryAllocationConfigurationActivity activity;

    @Before
    public void setUp() throws Exception {
        // The sample is written before the activity is built so its list includes it, and the
        // cache is emptied before any export builds a URI.
        seedSample();
        FileProviderCache.clear();
        activity = Robolectric.buildActivity(ContiguousMemoryAllocationConfigurationActivity.class).setup().visible().get();
        idle();
    }

    // Taps the row of fileName (the list is reread first, as its file observer does) and returns the file menu
    private AlertDialog openFileMenu(String fileName) {
        RecyclerView list = activity.findViewById(R.id.contiguousMemoryAllocationConfigurationFileRecyclerView);
        DirectoryAdapterWithViewHolder adapter = (DirectoryAdapterWithViewHolder) list.getAdapter();
        // Rereading first makes files written earlier in the same test appear before the row
        // search.
        adapter.updateFiles();
        idle();
        int position = 0;
        // Linear search by file name; the position found is the row tapped next, so the name must
        // be listed.
        while (!adapter.getItem(position).equals(fileName)) {
            position++;
        }
        tapRow(list, position);
        AlertDialog menu = dialog(activity, FileMenuDialogFragment.class);
        assertEquals(fileName, title(menu));
        return menu;
    }

    // Clicks a button of the file menu of fileName
    private void fileMenu(String fileName, int buttonId) {
        openFileMenu(fileName).findViewById(buttonId).performClick();
        idle();
    }

    // Types newName in the name dialog opened by the duplicate or rename button and accepts it
    private void newName(int buttonId, String newName) {
        // The name dialog always acts on SAMPLE; the typed name has no extension, and the activity
        // adds .csv, as the tests below check.
        fileMenu(SAMPLE, buttonId);
        AlertDialog nameDialog = dialog(activity, FileRenameDialog.class);
        ((EditText) nameDialog.findViewById(R.id.fileMenuNewNameEditText)).setText(newName);
        click(nameDialog, DialogInterface.BUTTON_POSITIVE);
    }

    private String selectedFile() {
        return ((TextView) activity.findViewById(R.id.contiguousMemoryAllocationConfigurationFileTextView)).getText().toString();
    }

    private void clickStart() {
        activity.findViewById(R.id.contiguousMemoryAllocationConfigurationStartButton).performClick();
        idle();
    }

    @Test
    public void loadsTheSampleAndStartsTheSimulationWithTheChosenAllocator() {
        fileMenu(SAMPLE, R.id.fileSelectedLoadFileButton);
        assertEquals(SAMPLE, selectedFile());

        ((Spinner) activity.findViewById(R.id.contiguousMemoryAllocationConfigurationAlgorithmSpinner)).setSelection(1);
        ((SeekBar) activity.findViewById(R.id.contiguousMemoryAllocationConfigurationMemorySizeSeekBar)).setProgress(23);
        ((CheckBox) activity.findViewById(R.id.contiguousMemoryAllocationConfigurationTestModeReasonCheckBox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.contiguousMemoryAllocationConfigurationTestModeHintCheckBox)).setChecked(true);
        clickStart();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContiguousMemoryAllocationAlgorithmSimulationActivity.class.getName(), started.getComponent().getClassName());
        ContiguousAllocator allocator = (ContiguousAllocator) started.getSerializableExtra("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM");
        assertTrue(allocator instanceof BestFitAllocator);
        assertEquals(24, allocator.getMemory().length);
        // The sample file holds 8 requests.
        assertEquals(8, allocator.getRequests().size());
        assertArrayEquals(new boolean[]{false, true}, started.getBooleanArrayExtra("TEST_MODE"));
        assertArrayEquals(new boolean[]{true}, started.getBooleanArrayExtra("TEST_MODE_HINTS"));

        // Feeding the started intent back into the simulation shows that the allocator arrives
        // intact and sets the title.
        ContiguousMemoryAllocationAlgorithmSimulationActivity simulation =
                Robolectric.buildActivity(ContiguousMemoryAllocationAlgorithmSimulationActivity.class, started).setup().get();
        assertEquals("Best fit", simulation.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void startRefusesWithAToastWithoutAReadableDataSet() throws Exception {
        clickStart();
        assertEquals(activity.getString(R.string.contiguous_memory_allocation_no_file), ShadowToast.getTextOfLatestToast());

        // A header plus one row whose pid is 0 counts as malformed.
        try (FileWriter writer = new FileWriter(memoryFile("bad.csv"))) {
            writer.write("PID,APP,SIZE\n0,Zero,4");
        }
        activity.setProcessFile("bad.csv");
        clickStart();
        assertEquals(activity.getString(R.string.error_malformed_resource_file), ShadowToast.getTextOfLatestToast());

        // A name with no file behind it gives the not-found toast.
        activity.setProcessFile("gone.csv");
        clickStart();
        assertEquals(activity.getString(R.string.error_file_not_found), ShadowToast.getTextOfLatestToast());
        // None of the three refused starts launched an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fileMenuDuplicatesRenamesAndDeletes() throws Exception {
        // The original text is kept to compare with the copy and with the renamed file.
        String sample = read(SAMPLE);

        newName(R.id.fileSelectedDuplicateFileButton, "copy");
        assertEquals(sample, read("copy.csv"));
        assertEquals("File saved - copy.csv", ShadowToast.getTextOfLatestToast());

        // Loading SAMPLE first makes it the selected file, so the rename must update the selection
        // too.
        fileMenu(SAMPLE, R.id.fileSelectedLoadFileButton);
        newName(R.id.fileSelectedRenameFileButton, "renamed");
        assertFalse(memoryFile(SAMPLE).exists());
        assertEquals(sample, read("renamed.csv"));
        assertEquals("File renamed - renamed.csv", ShadowToast.getTextOfLatestToast());
        assertEquals("renamed.csv", selectedFile());

        fileMenu("renamed.csv", R.id.fileSelectedDeleteFileButton);
        AlertDialog confirm = dialog(activity, DeleteFileDialogFragment.class);
        assertEquals("renamed.csv", title(confirm));
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        assertFalse(memoryFile("renamed.csv").exists());
        assertEquals("File deleted - renamed.csv", ShadowToast.getTextOfLatestToast());
        // Deleting the selected file also clears the selection.
        assertEquals("", selectedFile());
    }

    @Test
    public void fileMenuExportsTheFileToOpenOrToSend() {
        // The started-activity queue is empty at first, so later reads see only what the exports
        // start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        fileMenu(SAMPLE, R.id.fileSelectedExportOpenFileButton);
        assertEquals(activity.getString(R.string.error_app_not_found), ShadowToast.getTextOfLatestToast());

        // With an app that takes it, the file goes to a chooser.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Main");
        // Registering a chooser filter with the default category lets ACTION_CHOOSER resolve, so
        // the export goes ahead.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
        chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, chooserFilter);
        fileMenu(SAMPLE, R.id.fileSelectedExportOpenFileButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The content URI maps the simulator_files root and its Contiguous_Memory_Allocation
        // folder; these roots are what the cache emptied in setUp holds.
        assertEquals("content://com.example.osalgorithmsimulator.fileprovider/simulator_files/Contiguous_Memory_Allocation/" + SAMPLE, view.getData().toString());

        fileMenu(SAMPLE, R.id.fileSelectedExportSendFileButton);
        chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/csv", send.getType());
        // Sending wraps the same content URI as a text/csv stream, also inside a chooser.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theMenuOpensTheMemoryHelpAndAboutAndUpCloses() {
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("memory_cont.htm", help.getStringExtra("HelpPageFile"));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Up, the home item, finishes this activity rather than starting another.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
