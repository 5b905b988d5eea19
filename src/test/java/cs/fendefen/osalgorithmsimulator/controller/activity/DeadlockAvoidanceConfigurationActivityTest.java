/*
 * Covers the configuration screen, where one CSV file is chosen for each of five inputs. Inputs
 * are numbered by a code from 1 to 5: resource names, process names, totals, maximum matrix,
 * allocated matrix. Parallel constant arrays map each code to its sample file, select button, name
 * view, editor activity and storage folder. A file is chosen either through the real file
 * selection activity or by feeding a result straight back. The file menu dialog then edits,
 * exports, duplicates, renames, deletes or loads it. A complete set of five starts the simulation
 * with a BankersState.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.click;
import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.dialog;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.bankers.BankersState;
import app.simulator.dialog.DeleteFileDialog;
import app.simulator.dialog.FileContextualMenuDialog;
import app.simulator.dialog.FileRenameDialog;
import app.storage.StorageDirectories;
import storage.files.FileStore;
import cs.fendefen.osalgorithmsimulator.FileProviderCache;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class DeadlockAvoidanceConfigurationActivityTest {

    /**
     * All of these arrays are indexed by code minus one, so their order must stay the same.
     */
    private static final String[] SAMPLES = {"resource_names_sample.csv", "process_names_sample.csv",
            "totals_vector_sample.csv", "maximum_matrix_sample.csv", "allocated_matrix_sample.csv"};
    private static final int[] SELECT_BUTTONS = {R.id.deadlockAvoidanceConfigurationResourceNamesSelectButton,
            R.id.deadlockAvoidanceConfigurationProcessNamesSelectButton, R.id.deadlockAvoidanceConfigurationTotalsSelectButton,
            R.id.deadlockAvoidanceConfigurationMaximumSelectButton, R.id.deadlockAvoidanceConfigurationAllocatedSelectButton};
    private static final int[] NAME_VIEWS = {R.id.deadlockAvoidanceConfigurationResourceNamesTextView,
            R.id.deadlockAvoidanceConfigurationProcessNamesTextView, R.id.deadlockAvoidanceConfigurationTotalsTextView,
            R.id.deadlockAvoidanceConfigurationMaximumTextView, R.id.deadlockAvoidanceConfigurationAllocatedTextView};

    /**
     * Codes 4 and 5 share one matrix editor and are told apart by the forMaximum extra.
     */
    private static final Class<?>[] EDITORS = {DeadlockAvoidanceEditResourceNamesActivity.class,
            DeadlockAvoidanceEditProcessNamesActivity.class, DeadlockAvoidanceEditTotalsVectorActivity.class,
            DeadlockAvoidanceEditIntegerMatrixActivity.class, DeadlockAvoidanceEditIntegerMatrixActivity.class};
    /**
     * Subfolder names under the deadlock-avoidance directory; folder uses them to check files on
     * disk.
     */
    private static final String[] FOLDERS = {"Resources", "Processes", "Totals", "Maximum", "Allocated"};

    private DeadlockAvoidanceConfigurationActivity config;

    /**
     * Sample files are put in place and FileProviderCache is cleared before the activity is built,
     * so each test starts from the same files.
     */
    @Before
    public void setUp() throws Exception {
        DeadlockAvoidanceSamples.seed(RuntimeEnvironment.getApplication());
        FileProviderCache.clear();
        config = Robolectric.buildActivity(DeadlockAvoidanceConfigurationActivity.class).setup().get();
    }

    /**
     * Codes start at 1, hence the minus one.
     */
    private String shownName(int code) {
        return ((TextView) config.findViewById(NAME_VIEWS[code - 1])).getText().toString();
    }

    /**
     * Select button of the code, tap of the only file in the file selection, then its file menu.
     */
    private void openFileMenu(int code) {
        // The select button starts the file selection for a result. Both the request code and the
        // directory extra carry the code, so each reply can be matched to its input.
        config.findViewById(SELECT_BUTTONS[code - 1]).performClick();
        ShadowActivity.IntentForResult request = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(code, request.requestCode);
        assertEquals(code, request.intent.getIntExtra("directory", 0));
        DeadlockAvoidanceFileSelectionActivity selection =
                Robolectric.buildActivity(DeadlockAvoidanceFileSelectionActivity.class, request.intent).setup().visible().get();
        idle();
        // Row 0 is the only file in the code's folder. Tapping it finishes the selection, and
        // receiveResult hands its result code and intent back to the configuration as a finished
        // child activity would.
        tapRow((RecyclerView) selection.findViewById(R.id.deadlockAvoidanceFileSelectionRecyclerView), 0);
        assertTrue(selection.isFinishing());
        shadowOf(config).receiveResult(request.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        idle();
    }

    /**
     * The file menu of a file that the file selection of the code returned.
     */
    private androidx.appcompat.app.AlertDialog fileMenu(int code, String fileName) {
        // Skips the selection screen: the started intent is answered at once with RESULT_OK and
        // the file name under selectedFile, then the file menu is fetched.
        config.findViewById(SELECT_BUTTONS[code - 1]).performClick();
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("selectedFile", fileName));
        idle();
        return dialog(config, FileContextualMenuDialog.class);
    }

    private File folder(int code) {
        return new File(StorageDirectories.getDeadlockAvoidanceDir(config), FOLDERS[code - 1]);
    }

    /**
     * Open and send both wrap their intent in a chooser. Open puts the file URI in the data field,
     * and send puts it in EXTRA_STREAM.
     */
    private Uri sharedUri(boolean send) {
        Intent chooser = shadowOf(config).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send ? (Uri) inner.getParcelableExtra(Intent.EXTRA_STREAM) : inner.getData();
    }

    @Test
    public void theFileMenuEditsAndExportsTheFileOfItsKind() throws Exception {
        // Registers an activity that answers ACTION_CHOOSER in the default category, so the shadow
        // package manager can resolve the chooser intents the export buttons start.
        ShadowPackageManager packageManager = shadowOf(config.getPackageManager());
        ComponentName chooser = new ComponentName("android", "ChooserActivity");
        packageManager.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(chooser, filter);

        for (int code = 1; code <= 5; code++) {
            click(fileMenu(code, SAMPLES[code - 1]), R.id.fileSelectedEditFileButton);
            Intent editor = shadowOf(config).getNextStartedActivity();
            assertEquals(EDITORS[code - 1].getName(), editor.getComponent().getClassName());
            assertEquals(SAMPLES[code - 1], editor.getStringExtra("fileName"));
            // The default given to getBooleanExtra is the opposite of the expected value, so a
            // missing forMaximum extra fails. Code 4 must carry true and code 5 false.
            if (code >= 4) {
                assertEquals(code == 4, editor.getBooleanExtra("forMaximum", code != 4));
            }

            // Exported URIs must point into the folder of the file's kind, for example
            // /Totals/totals_vector_sample.csv for code 3.
            String path = "/" + FOLDERS[code - 1] + "/" + SAMPLES[code - 1];
            click(fileMenu(code, SAMPLES[code - 1]), R.id.fileSelectedExportOpenFileButton);
            assertTrue(sharedUri(false).getPath().endsWith(path));
            click(fileMenu(code, SAMPLES[code - 1]), R.id.fileSelectedExportSendFileButton);
            assertTrue(sharedUri(true).getPath().endsWith(path));
        }
    }

    @Test
    public void duplicateRenameAndDeleteActInTheFolderOfTheKindAndUpdateTheChoice() {
        for (int code = 1; code <= 5; code++) {
            String sample = SAMPLES[code - 1];
            // Loading first makes the sample the current choice, so the later steps can show
            // whether each action changes it.
            click(fileMenu(code, sample), R.id.fileSelectedLoadFileButton);

            // Duplicating to copy adds the .csv extension and leaves the choice on the original.
            click(fileMenu(code, sample), R.id.fileSelectedDuplicateFileButton);
            androidx.appcompat.app.AlertDialog rename = dialog(config, FileRenameDialog.class);
            ((EditText) rename.findViewById(R.id.fileMenuNewNameEditText)).setText("copy");
            DeadlockAvoidanceSamples.clickPositive(rename);
            assertTrue(new File(folder(code), "copy.csv").exists());
            assertEquals(sample, shownName(code));

            // Renaming the chosen file removes the old name from disk and moves the choice to
            // renamed.csv.
            click(fileMenu(code, sample), R.id.fileSelectedRenameFileButton);
            rename = dialog(config, FileRenameDialog.class);
            ((EditText) rename.findViewById(R.id.fileMenuNewNameEditText)).setText("renamed");
            DeadlockAvoidanceSamples.clickPositive(rename);
            assertFalse(new File(folder(code), sample).exists());
            assertTrue(new File(folder(code), "renamed.csv").exists());
            assertEquals("renamed.csv", shownName(code));

            // Deleting the chosen file also clears the choice, which then shows the no-file text.
            click(fileMenu(code, "renamed.csv"), R.id.fileSelectedDeleteFileButton);
            DeadlockAvoidanceSamples.clickPositive(dialog(config, DeleteFileDialog.class));
            assertFalse(new File(folder(code), "renamed.csv").exists());
            assertEquals(config.getString(R.string.deadlock_avoidance_no_file), shownName(code));
        }
    }

    @Test
    public void theFiveSamplesLoadedThroughTheFileSelectionStartTheSimulation() {
        // Uses the real file selection for each code, so the directory routing and the result
        // handling are both exercised.
        for (int code = 1; code <= 5; code++) {
            openFileMenu(code);
            click(dialog(config, FileContextualMenuDialog.class), R.id.fileSelectedLoadFileButton);
            assertEquals(SAMPLES[code - 1], shownName(code));
        }

        // The started intent must carry both name lists and a BankersState whose available 5,5,2
        // is totals 10,10,8 minus the allocation column sums 5,5,6.
        config.findViewById(R.id.deadlockAvoidanceConfigurationStartButton).performClick();
        Intent started = shadowOf(config).getNextStartedActivity();
        assertEquals(DeadlockAvoidanceAlgorithmSimulationActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[] {"R1", "R2", "R3"}, started.getStringArrayExtra("RESOURCE_NAMES"));
        assertArrayEquals(new String[] {"P1", "P2", "P3", "P4"}, started.getStringArrayExtra("PROCESS_NAMES"));
        BankersState state = (BankersState) started.getSerializableExtra("DEADLOCK_AVOIDANCE_ALGORITHM");
        assertArrayEquals(new int[] {5, 5, 2}, state.getAvailable());
        assertArrayEquals(new int[] {10, 10, 8}, state.getTotal());
        // Building the simulation from that exact intent checks that the configuration's extras
        // are accepted as a launch.
        Robolectric.buildActivity(DeadlockAvoidanceAlgorithmSimulationActivity.class, started).setup();
    }

    @Test
    public void startRefusesAMissingFileAndSizesThatDoNotMatch() throws Exception {
        // With no file chosen for any code, start is refused with the missing-file toast.
        config.findViewById(R.id.deadlockAvoidanceConfigurationStartButton).performClick();
        assertEquals(config.getString(R.string.deadlock_avoidance_error_missing_file), ShadowToast.getTextOfLatestToast());

        // Two totals against three resource names and three-column matrices make the sizes
        // disagree.
        new FileStore().writeIntListInTotalsDir(config, Arrays.asList(10, 10), "two_totals.csv", true);
        for (int code = 1; code <= 5; code++) {
            // setFileName sets each choice directly by code; only code 3 points at the two-value
            // file.
            config.setFileName(code == 3 ? "two_totals.csv" : SAMPLES[code - 1], code);
        }
        config.findViewById(R.id.deadlockAvoidanceConfigurationStartButton).performClick();
        assertEquals(config.getString(R.string.deadlock_avoidance_error_inconsistent_sizes), ShadowToast.getTextOfLatestToast());
        // A refused start must leave no started activity behind.
        assertNull(shadowOf(config).getNextStartedActivity());
    }

    @Test
    public void theMenuOpensTheDeadlockHelpAndAboutAndUpCloses() {
        // Help opens the deadlock-avoidance page, About opens its screen, and the home item
        // finishes the activity.
        shadowOf(config).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(config).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("deadlock_avoidance.htm", help.getStringExtra("HelpPageFile"));
        shadowOf(config).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        shadowOf(config).clickMenuItem(android.R.id.home);
        assertTrue(config.isFinishing());
    }
}
