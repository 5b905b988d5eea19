/*
 * Tests PageReplacementConfigurationActivity, which picks a page reference file, an algorithm and
 * a frame count and starts the simulation. Each test writes the sample files and builds a fresh
 * activity. A file reaches the configuration as the result of the file selection activity and
 * opens FileContextualMenuDialog, whose buttons load, edit, duplicate, rename, delete, open or
 * send the file. The tests check the intents started, the files left in the page replacement
 * directory, the toasts and how a missing or malformed file stops the start.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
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
import java.time.Duration;
import java.util.Arrays;

import app.file.ops.FileManager;
import app.paging.LruAlgorithm;
import app.paging.PageReplacementAlgorithm;
import app.storage.StorageDirectories;
import app.ui.dialog.DeleteFileDialog;
import app.ui.dialog.FileContextualMenuDialog;
import app.ui.dialog.RenameFileDialog;
import cs.fendefen.osalgorithmsimulator.FileProviderCache;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class PageReplacementConfigurationActivityTest {

    private static final String SAMPLE = "page_replacement_sample.csv";

    private Context context;
    private PageReplacementConfigurationActivity config;

    // Seeds the sample file the way InitActivity does
    @Before
    public void seedSample() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Screens.writeSamples();
        FileProviderCache.clear();
        config = Robolectric.buildActivity(PageReplacementConfigurationActivity.class).setup().get();
    }

    private String chosenFile() {
        return ((TextView) config.findViewById(R.id.pageReplacementConfigurationFileNameTextView)).getText().toString();
    }

    private AlertDialog dialog(Class<? extends DialogFragment> type) {
        // Throws NullPointerException when no fragment carries the tag, so call it only while that
        // dialog is shown.
        return (AlertDialog) ((DialogFragment) config.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    // Returns a file from the file selection to the configuration and clicks a button of the file menu
    private void fileMenu(String fileName, int buttonId) {
        config.findViewById(R.id.pageReplacementConfigurationChooseFileButton).performClick();
        // The result is delivered against the intent of the request just started, so the activity
        // matches it to its own request without running the selection screen.
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("selectedFile", fileName));
        idle();
        // Receiving a file opens the file menu dialog; idling first lets it be shown so it can be
        // found by tag.
        dialog(FileContextualMenuDialog.class).findViewById(buttonId).performClick();
        idle();
    }

    // Types a name in the rename / duplicate dialog and confirms it
    private void newName(String name) {
        // The name is typed without an extension; the tests expect .csv to be added, so copy
        // becomes copy.csv.
        AlertDialog rename = dialog(RenameFileDialog.class);
        ((EditText) rename.findViewById(R.id.fileMenuNewNameEditText)).setText(name);
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void choosesTheSampleAndStartsTheChosenAlgorithm() {
        config.findViewById(R.id.pageReplacementConfigurationChooseFileButton).performClick();
        Intent selection = shadowOf(config).getNextStartedActivityForResult().intent;
        // Here the selection screen really runs, and visible() lets its RecyclerView lay out rows.
        PageReplacementFileSelectionActivity files = Robolectric.buildActivity(PageReplacementFileSelectionActivity.class, selection).setup().visible().get();
        RecyclerView list = files.findViewById(R.id.pageReplacementFileSelectionRecyclerView);
        // Idling for a second also runs delayed work, so the file list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getChildAt(0);
        // Each row is itself a TextView holding a file name, and the sample is the first row.
        assertEquals(SAMPLE, ((TextView) row).getText().toString());
        Screens.tapRow(list, 0);
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());

        // The selection's own result intent is forwarded, checking that it carries the name the
        // configuration expects.
        shadowOf(config).receiveResult(selection, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        idle();
        dialog(FileContextualMenuDialog.class).findViewById(R.id.fileSelectedLoadFileButton).performClick();
        idle();
        assertEquals(SAMPLE, chosenFile());

        ((Spinner) config.findViewById(R.id.pageReplacementConfigurationAlgorithmSpinner)).setSelection(1);
        // The frame count starts at 3, so one press gives 4.
        config.findViewById(R.id.pageReplacementConfigurationFramesIncreaseButton).performClick();
        assertEquals("Frames 4", ((TextView) config.findViewById(R.id.pageReplacementConfigurationFramesValueTextView)).getText().toString());
        config.findViewById(R.id.pageReplacementConfigurationStartButton).performClick();
        Intent simulation = shadowOf(config).getNextStartedActivity();
        assertEquals(PageReplacementAlgorithmSimulationActivity.class.getName(), simulation.getComponent().getClassName());
        // The configured algorithm travels as a serializable extra, already loaded from the file,
        // so its current page is the first reference, a.
        PageReplacementAlgorithm algorithm = (PageReplacementAlgorithm) simulation.getSerializableExtra("PAGE_REPLACEMENT_ALGORITHM");
        assertTrue(algorithm instanceof LruAlgorithm);
        assertEquals(4, algorithm.getFrames().length);
        assertEquals("a", algorithm.getCurrentPage());
        // The default given is true, so this passes only if the activity puts false explicitly.
        assertFalse(simulation.getBooleanExtra("TEST_MODE", true));
    }

    @Test
    public void fileMenuEditsDuplicatesRenamesDeletesAndExports() {
        File dir = StorageDirectories.getPageReplacementDir(context);
        // Loading the sample first makes it the chosen file, so renaming it below also updates the
        // shown name.
        fileMenu(SAMPLE, R.id.fileSelectedLoadFileButton);

        fileMenu(SAMPLE, R.id.fileSelectedEditFileButton);
        Intent editor = shadowOf(config).getNextStartedActivity();
        assertEquals(PageReplacementEditPageReferencesActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(SAMPLE, editor.getStringExtra("fileName"));

        fileMenu(SAMPLE, R.id.fileSelectedDuplicateFileButton);
        newName("copy");
        assertTrue(new File(dir, "copy.csv").exists());
        assertEquals("File saved - copy.csv", ShadowToast.getTextOfLatestToast());

        fileMenu(SAMPLE, R.id.fileSelectedRenameFileButton);
        newName("renamed");
        // Renaming moves the file, so the old name is gone.
        assertFalse(new File(dir, SAMPLE).exists());
        assertEquals("renamed.csv", chosenFile());

        fileMenu("renamed.csv", R.id.fileSelectedDeleteFileButton);
        dialog(DeleteFileDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(dir, "renamed.csv").exists());
        assertEquals("File deleted - renamed.csv", ShadowToast.getTextOfLatestToast());
        // Deleting the chosen file resets the label to the no-file text.
        assertEquals(config.getString(R.string.page_replacement_no_file), chosenFile());

        // Any app can take the chooser
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "viewer";
        chooser.activityInfo.name = "Viewer";
        // Registering an activity for ACTION_CHOOSER lets the chooser intent of the export buttons
        // resolve.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // The FileProvider URI expected for copy.csv in the page replacement directory.
        Uri copy = Uri.parse("content://com.example.osalgorithmsimulator.fileprovider/simulator_files/Page_Replacement/copy.csv");

        fileMenu("copy.csv", R.id.fileSelectedExportOpenFileButton);
        // The chooser wraps the real intent in EXTRA_INTENT, so the check unwraps it.
        Intent open = shadowOf(config).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(copy, open.getData());

        fileMenu("copy.csv", R.id.fileSelectedExportSendFileButton);
        Intent send = shadowOf(config).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sending passes the same URI as the EXTRA_STREAM attachment rather than as data.
        assertEquals(copy, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void startRefusesAMissingOrMalformedFile() throws Exception {
        View start = config.findViewById(R.id.pageReplacementConfigurationStartButton);
        // With no file chosen, start only shows a toast.
        start.performClick();
        assertEquals(config.getString(R.string.page_replacement_choose_file_first), ShadowToast.getTextOfLatestToast());

        // The line b,c has two fields, which start treats as malformed.
        new FileManager().writeFile(context, Arrays.asList("a", "b,c"), "bad.csv", true);
        // selectPageReferencesFile sets the chosen file directly, skipping the selection screen
        // and the file menu.
        config.selectPageReferencesFile("bad.csv");
        start.performClick();
        assertEquals(config.getString(R.string.error_malformed_resource_file), ShadowToast.getTextOfLatestToast());

        // gone.csv is never written, so reading it fails with file not found.
        config.selectPageReferencesFile("gone.csv");
        start.performClick();
        assertEquals(config.getString(R.string.error_file_not_found), ShadowToast.getTextOfLatestToast());
        // None of the three refused starts launched the simulation.
        assertEquals(null, shadowOf(config).getNextStartedActivity());
    }
}
