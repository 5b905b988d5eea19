/*
 * Robolectric tests for the CPU scheduling dataset editor, opened from the configuration screen's
 * file menu or new-dataset button, or directly from an intent carrying a file name. Every dialog
 * is found by a fragment tag equal to its class name, so the static helpers take the activity and
 * dialog class, look up the fragment, and click or set its views, idling after clicks. Rows are
 * read through view holders. Results are checked in the CSV written to the CPU scheduling
 * directory, in toasts, and in whether the editor finishes.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.dialog.CreateProcessDialog;
import app.dialog.DeleteProcessDialog;
import app.dialog.FileContextualMenuDialog;
import app.dialog.ItemContextualMenuDialog;
import app.storage.StorageDirectories;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class CpuSchedulingEditDatasetActivityTest {

    private static final String SAMPLE = "cpu_scheduling_sample.csv";

    private Context context;
    private CpuSchedulingConfigurationActivity configuration;

    @Before
    public void seedSampleAndOpenConfiguration() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Screens.writeSamples();
        configuration = Robolectric.buildActivity(CpuSchedulingConfigurationActivity.class).setup().visible().get();
        idle();
    }

    /**
     * findFragmentByTag returns null when no dialog with that tag is shown, so the callers below
     * then fail with a NullPointerException rather than an assertion.
     */
    private static DialogFragment dialog(AppCompatActivity activity, Class<?> dialogClass) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
    }

    private static void clickInDialog(AppCompatActivity activity, Class<?> dialogClass, int buttonId) {
        dialog(activity, dialogClass).getDialog().findViewById(buttonId).performClick();
        idle();
    }

    private static void accept(AppCompatActivity activity, Class<?> dialogClass) {
        ((AlertDialog) dialog(activity, dialogClass).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reaches only the create-process dialog's seek bars and sets raw progress. Pid and duration
     * come out one above the progress (5 gives 6, 2 gives 3), while creation equals it (2 gives
     * 2), as the saved line "6,...,2,3,1" shows.
     */
    private static void setProgress(AppCompatActivity activity, int seekBarId, int progress) {
        ((SeekBar) dialog(activity, CreateProcessDialog.class).getDialog().findViewById(seekBarId)).setProgress(progress);
    }

    /**
     * Works only for positions whose view holder is laid out; for any other position the lookup
     * yields null.
     */
    private static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /**
     * Builds with setup and visible and then idles, so the editor has read its file, or shown its
     * empty list, before it is returned.
     */
    private CpuSchedulingEditDatasetActivity openEditor(Intent intent) {
        CpuSchedulingEditDatasetActivity editor = Robolectric.buildActivity(CpuSchedulingEditDatasetActivity.class, intent).setup().visible().get();
        idle();
        return editor;
    }

    @Test
    public void editingTheSampleAddsEditsMovesDeletesAndSavesUnderANewName() throws Exception {
        // Opening through the file menu's edit button gives an intent that names the sample,
        // unlike the new-dataset button, whose intent carries no file name.
        tapRow((RecyclerView) configuration.findViewById(R.id.cpuSchedulingConfigurationRecyclerView), 0);
        clickInDialog(configuration, FileContextualMenuDialog.class, R.id.fileSelectedEditFileButton);
        CpuSchedulingEditDatasetActivity editor = openEditor(shadowOf(configuration).getNextStartedActivity());
        RecyclerView list = editor.findViewById(R.id.cpuSchedulingEditDatasetRecyclerView);
        // The sample holds five processes, and the name field drops ".csv".
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("cpu_scheduling_sample", ((EditText) editor.findViewById(R.id.cpuSchedulingEditDatasetFileNameEditText)).getText().toString());

        // Create PID 6 "Vim", arrival 2, burst 3, priority 1
        editor.findViewById(R.id.cpuSchedulingEditDatasetCreateProcessButton).performClick();
        idle();
        setProgress(editor, R.id.createProcessPidSeekBar, 5);
        ((EditText) dialog(editor, CreateProcessDialog.class).getDialog().findViewById(R.id.createProcessAppEditText)).setText("Vim");
        setProgress(editor, R.id.createProcessCreationSeekBar, 2);
        setProgress(editor, R.id.createProcessDurationSeekBar, 2);
        setProgress(editor, R.id.createProcessPrioritySeekBar, 513);
        accept(editor, CreateProcessDialog.class);
        // The new process is added as a sixth row and is saved last.
        assertEquals(6, list.getAdapter().getItemCount());

        // Edit Word: the form shows it, the burst becomes 10
        tapRow(list, 0);
        clickInDialog(editor, ItemContextualMenuDialog.class, R.id.itemSelectedEditFileButton);
        assertEquals("Word", ((EditText) dialog(editor, CreateProcessDialog.class).getDialog().findViewById(R.id.createProcessAppEditText)).getText().toString());
        // Progress 9 gives a burst of 10, which the first row then shows.
        setProgress(editor, R.id.createProcessDurationSeekBar, 9);
        accept(editor, CreateProcessDialog.class);
        assertEquals("10", rowText(list, 0, R.id.processDurationTextView));

        // Moving row 2 up and then row 0 down leaves PID 3 first and PID 1 second, the order the
        // saved file keeps.
        tapRow(list, 2);
        clickInDialog(editor, ItemContextualMenuDialog.class, R.id.itemSelectedMoveUpFileButton);
        tapRow(list, 0);
        clickInDialog(editor, ItemContextualMenuDialog.class, R.id.itemSelectedMoveDownFileButton);
        assertEquals("3", rowText(list, 0, R.id.processPidTextView));
        assertEquals("1", rowText(list, 1, R.id.processPidTextView));

        tapRow(list, 3);
        clickInDialog(editor, ItemContextualMenuDialog.class, R.id.itemSelectedDeleteFileButton);
        // The delete takes effect only after the confirmation dialog is accepted, bringing the
        // count back to five.
        accept(editor, DeleteProcessDialog.class);
        assertEquals(5, list.getAdapter().getItemCount());

        ((EditText) editor.findViewById(R.id.cpuSchedulingEditDatasetFileNameEditText)).setText("edited");
        editor.findViewById(R.id.cpuSchedulingEditDatasetSaveButton).performClick();
        assertTrue(editor.isFinishing());
        File saved = new File(StorageDirectories.getCpuSchedulingDir(context), "edited.csv");
        // The file is written with the platform line separator, header first and no trailing
        // separator, with rows in list order and the created process last.
        assertEquals(String.join(System.lineSeparator(),
                "PID,APP,CREATION,DURATION,PRIORITY",
                "3,Nautilus,3,4,0",
                "1,Word,0,10,3",
                "2,Firefox,1,8,2",
                "5,Terminal,3,6,5",
                "6,Vim,2,3,1"), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aBadFieldIsRefusedAnEmptyDatasetIsNotSavedAndAMissingFileClosesTheEditor() {
        configuration.findViewById(R.id.cpuSchedulingConfigurationNewDatasetButton).performClick();
        Intent intent = shadowOf(configuration).getNextStartedActivity();
        assertNull(intent.getStringExtra("fileName"));
        CpuSchedulingEditDatasetActivity editor = openEditor(intent);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cpuSchedulingEditDatasetEmptyListView).getVisibility());

        editor.findViewById(R.id.cpuSchedulingEditDatasetCreateProcessButton).performClick();
        idle();
        ((EditText) dialog(editor, CreateProcessDialog.class).getDialog().findViewById(R.id.createProcessAppEditText)).setText("a,b");
        // A comma in the application name is refused with a toast and no process is added, so the
        // list is still empty for the save below.
        accept(editor, CreateProcessDialog.class);
        assertEquals("The application must not contain commas or double quotes", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.cpuSchedulingEditDatasetFileNameEditText)).setText("empty");
        editor.findViewById(R.id.cpuSchedulingEditDatasetSaveButton).performClick();
        // Saving an empty dataset shows a toast, writes no file and keeps the editor open.
        assertEquals("The dataset has no process", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertFalse(new File(StorageDirectories.getCpuSchedulingDir(context), "empty.csv").exists());

        // An editor opened on a file that does not exist shows a toast naming it and finishes
        // itself.
        CpuSchedulingEditDatasetActivity missing = openEditor(new Intent(context, CpuSchedulingEditDatasetActivity.class).putExtra("fileName", "gone.csv"));
        assertEquals("File not found - gone.csv", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void aRotationKeepsTheUnsavedProcessesAndTheOpenEditForm() {
        // Built by hand to keep the controller that recreate() needs. The intent has no file name,
        // so the editor starts empty.
        ActivityController<CpuSchedulingEditDatasetActivity> controller = Robolectric.buildActivity(CpuSchedulingEditDatasetActivity.class,
                new Intent(context, CpuSchedulingEditDatasetActivity.class)).setup().visible();
        CpuSchedulingEditDatasetActivity editor = controller.get();
        editor.findViewById(R.id.cpuSchedulingEditDatasetCreateProcessButton).performClick();
        idle();
        // Accepting the form untouched adds one process with the dialog's starting values.
        accept(editor, CreateProcessDialog.class);
        tapRow((RecyclerView) editor.findViewById(R.id.cpuSchedulingEditDatasetRecyclerView), 0);
        clickInDialog(editor, ItemContextualMenuDialog.class, R.id.itemSelectedEditFileButton);

        // recreate() rebuilds the activity as a rotation does. The unsaved process is still
        // listed, and the edit form is shown again, since it can be found and accepted on the new
        // editor.
        controller.recreate();
        idle();
        editor = controller.get();
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.cpuSchedulingEditDatasetRecyclerView)).getAdapter().getItemCount());
        accept(editor, CreateProcessDialog.class);
    }
}
