/*
 * Opens each list editor on its sample file, passing the file name in the intent, and drives it
 * through the create button, the item menu of a tapped row and the confirmation dialogs. It then
 * reads back the CSV that save writes, one value per line. The fields hold the editor and list
 * that open last built, so the helpers act on whichever editor the test opened. Name editors
 * refuse invalid and duplicate names with a toast, and the totals editor picks values with a seek
 * bar. The last test checks that an unsaved reordering survives recreation.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.click;
import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.clickPositive;
import static cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceSamples.dialog;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.simulator.dialog.CreateProcessNameDialog;
import app.simulator.dialog.CreateResourceNameDialog;
import app.simulator.dialog.CreateResourceValueDialog;
import app.simulator.dialog.DeleteProcessDialog;
import app.simulator.dialog.DeleteResourceDialog;
import app.simulator.dialog.DeleteValueDialog;
import app.simulator.dialog.ItemContextualMenuDialogFragment;
import app.simulator.dialog.ResourceItemMenuDialog;
import app.simulator.dialog.TotalsVectorItemMenuDialog;
import app.storage.StorageDirectories;
import app.ui.adapters.StringListAdapter;
import app.ui.adapters.TotalsListAdapter;
import cs.fendefen.osalgorithmsimulator.R;

/**
 * The process-name, resource-name and totals editors, each driven through its own buttons, item
 * menu and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DeadlockAvoidanceListEditorsTest {

    /**
     * Kept so the rotation test can recreate the editor and read the new instance.
     */
    private ActivityController<? extends AppCompatActivity> controller;
    private AppCompatActivity editor;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        DeadlockAvoidanceSamples.seed(RuntimeEnvironment.getApplication());
    }

    /**
     * visible() lays out the rows so tapRow can find them; idle lets the adapter finish binding.
     */
    private void open(Class<? extends AppCompatActivity> editorClass, String fileName, int listId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editorClass).putExtra("fileName", fileName);
        controller = Robolectric.buildActivity(editorClass, intent).setup().visible();
        editor = controller.get();
        list = editor.findViewById(listId);
        idle();
    }

    /**
     * Each create dialog is shown by a button click and found by its fragment class once idle has
     * run.
     */
    private AlertDialog showDialog(int buttonId, Class<? extends DialogFragment> dialogClass) {
        editor.findViewById(buttonId).performClick();
        idle();
        return dialog(editor, dialogClass);
    }

    private void typeName(AlertDialog nameDialog, String name) {
        ((EditText) nameDialog.findViewById(R.id.createNameEditText)).setText(name);
        clickPositive(nameDialog);
    }

    /**
     * Taps the row and clicks a button of the item menu it opens.
     */
    private void itemMenu(int row, Class<? extends DialogFragment> menuClass, int buttonId) {
        tapRow(list, row);
        click(dialog(editor, menuClass), buttonId);
    }

    /**
     * Every save uses the name edited, so the file read back is edited.csv in the given folder,
     * and saving must finish the editor.
     */
    private List<String> save(int nameId, int saveId, File folder) throws Exception {
        ((EditText) editor.findViewById(nameId)).setText("edited");
        editor.findViewById(saveId).performClick();
        assertTrue(editor.isFinishing());
        return Files.readAllLines(new File(folder, "edited.csv").toPath());
    }

    @Test
    public void processNamesAreAddedEditedMovedDeletedAndSaved() throws Exception {
        open(DeadlockAvoidanceEditProcessNamesActivity.class, "process_names_sample.csv",
                R.id.contentDeadlockAvoidanceProcessNamesProcessListRecyclerView);
        int create = R.id.contentDeadlockAvoidanceProcessNamesCreateProcessButton;

        // A name with a comma gets the invalid-name toast and an existing name gets the exists
        // toast. P5 is then added, giving P1 to P5.
        typeName(showDialog(create, CreateProcessNameDialog.class), "P,5");
        assertEquals(editor.getString(R.string.error_process_name), ShadowToast.getTextOfLatestToast());
        typeName(showDialog(create, CreateProcessNameDialog.class), "P2");
        assertEquals(editor.getString(R.string.error_process_name_exists), ShadowToast.getTextOfLatestToast());
        typeName(showDialog(create, CreateProcessNameDialog.class), "P5");

        // Editing row 0 gives P0,P2,P3,P4,P5; moving row 1 up gives P2,P0,P3,P4,P5; moving row 2
        // down gives P2,P0,P4,P3,P5. Deleting row 4 after confirmation drops P5.
        itemMenu(0, ItemContextualMenuDialogFragment.class, R.id.itemSelectedEditFileButton);
        typeName(dialog(editor, CreateProcessNameDialog.class), "P0");
        itemMenu(1, ItemContextualMenuDialogFragment.class, R.id.itemSelectedMoveUpFileButton);
        itemMenu(2, ItemContextualMenuDialogFragment.class, R.id.itemSelectedMoveDownFileButton);
        itemMenu(4, ItemContextualMenuDialogFragment.class, R.id.itemSelectedDeleteFileButton);
        clickPositive(dialog(editor, DeleteProcessDialog.class));

        assertEquals(Arrays.asList("P2", "P0", "P4", "P3"), save(R.id.contentDeadlockAvoidanceProcessNamesFileNameEditText,
                R.id.contentDeadlockAvoidanceProcessNamesFileSaveButton, StorageDirectories.getProcessesDir(editor)));
    }

    @Test
    public void resourceNamesAreAddedEditedMovedDeletedAndSaved() throws Exception {
        open(DeadlockAvoidanceEditResourceNamesActivity.class, "resource_names_sample.csv",
                R.id.contentDeadlockAvoidanceResourceNamesResourceListRecyclerView);
        int create = R.id.contentDeadlockAvoidanceResourceNamesCreateResourceButton;

        // A name with a double quote gets the invalid-name toast and R3 gets the exists toast. R4
        // is then added, giving R1 to R4.
        typeName(showDialog(create, CreateResourceNameDialog.class), "R\"4");
        assertEquals(editor.getString(R.string.error_resource_name), ShadowToast.getTextOfLatestToast());
        typeName(showDialog(create, CreateResourceNameDialog.class), "R3");
        assertEquals(editor.getString(R.string.error_resource_name_exists), ShadowToast.getTextOfLatestToast());
        typeName(showDialog(create, CreateResourceNameDialog.class), "R4");

        // Editing row 0 gives R0,R2,R3,R4; moving row 1 up gives R2,R0,R3,R4; moving row 2 down
        // gives R2,R0,R4,R3. Deleting row 3 drops R3.
        itemMenu(0, ResourceItemMenuDialog.class, R.id.itemSelectedEditFileButton);
        typeName(dialog(editor, CreateResourceNameDialog.class), "R0");
        itemMenu(1, ResourceItemMenuDialog.class, R.id.itemSelectedMoveUpFileButton);
        itemMenu(2, ResourceItemMenuDialog.class, R.id.itemSelectedMoveDownFileButton);
        itemMenu(3, ResourceItemMenuDialog.class, R.id.itemSelectedDeleteFileButton);
        clickPositive(dialog(editor, DeleteResourceDialog.class));

        assertEquals(Arrays.asList("R2", "R0", "R4"), save(R.id.contentDeadlockAvoidanceResourceNamesFileNameEditText,
                R.id.contentDeadlockAvoidanceResourceNamesFileSaveButton, StorageDirectories.getResourcesDir(editor)));
    }

    @Test
    public void totalsAreAddedEditedMovedDeletedAndSaved() throws Exception {
        open(DeadlockAvoidanceEditTotalsVectorActivity.class, "totals_vector_sample.csv",
                R.id.contentDeadlockAvoidanceTotalsVectorResourceListRecyclerView);

        // The value seek bar holds the value minus one, so progress 4 adds 5 to the end of the
        // list, giving 10,10,8,5.
        AlertDialog valueDialog = showDialog(R.id.contentDeadlockAvoidanceTotalsVectorCreateResourceButton, CreateResourceValueDialog.class);
        ((SeekBar) valueDialog.findViewById(R.id.createValueSeekBar)).setProgress(4);
        clickPositive(valueDialog);

        itemMenu(0, TotalsVectorItemMenuDialog.class, R.id.itemSelectedEditFileButton);
        valueDialog = dialog(editor, CreateResourceValueDialog.class);
        // Row 0's value 10 opens at progress 9, and one decrease step makes the value 9.
        assertEquals(9, ((SeekBar) valueDialog.findViewById(R.id.createValueSeekBar)).getProgress());
        valueDialog.findViewById(R.id.createValueDecreaseButton).performClick();
        clickPositive(valueDialog);
        itemMenu(1, TotalsVectorItemMenuDialog.class, R.id.itemSelectedMoveUpFileButton);
        itemMenu(2, TotalsVectorItemMenuDialog.class, R.id.itemSelectedMoveDownFileButton);
        itemMenu(3, TotalsVectorItemMenuDialog.class, R.id.itemSelectedDeleteFileButton);
        clickPositive(dialog(editor, DeleteValueDialog.class));

        // [10, 10, 8] + 5, then 9 at row 0, row 1 up, row 2 down and row 3 deleted
        assertEquals(Arrays.asList("10", "9", "5"), save(R.id.contentDeadlockAvoidanceTotalsVectorFileNameEditText,
                R.id.contentDeadlockAvoidanceTotalsVectorFileSaveButton, StorageDirectories.getTotalsDir(editor)));
    }

    @Test
    public void aRotationKeepsTheUnsavedOrderOfEachList() {
        // Each entry lists the editor class, sample file, list id, item menu class and the
        // expected order after row 1 moves down; for example, P1,P2,P3,P4 becomes [P1, P3, P2,
        // P4].
        Object[][] editors = {
                {DeadlockAvoidanceEditProcessNamesActivity.class, "process_names_sample.csv",
                        R.id.contentDeadlockAvoidanceProcessNamesProcessListRecyclerView, ItemContextualMenuDialogFragment.class, "[P1, P3, P2, P4]"},
                {DeadlockAvoidanceEditResourceNamesActivity.class, "resource_names_sample.csv",
                        R.id.contentDeadlockAvoidanceResourceNamesResourceListRecyclerView, ResourceItemMenuDialog.class, "[R1, R3, R2]"},
                {DeadlockAvoidanceEditTotalsVectorActivity.class, "totals_vector_sample.csv",
                        R.id.contentDeadlockAvoidanceTotalsVectorResourceListRecyclerView, TotalsVectorItemMenuDialog.class, "[10, 8, 10]"}};
        for (Object[] e : editors) {
            open((Class<? extends AppCompatActivity>) e[0], (String) e[1], (Integer) e[2]);
            itemMenu(1, (Class<? extends DialogFragment>) e[3], R.id.itemSelectedMoveDownFileButton);
            controller.recreate();
            // The adapter is taken from the recreated instance, not from the old field. The totals
            // adapter exposes getValues and the name adapters getItems, and String.valueOf turns
            // the list into the bracket form the entry expects.
            RecyclerView.Adapter<?> adapter = ((RecyclerView) controller.get().findViewById((Integer) e[2])).getAdapter();
            assertEquals(e[4], String.valueOf(adapter instanceof TotalsListAdapter
                    ? ((TotalsListAdapter) adapter).getValues() : ((StringListAdapter) adapter).getItems()));
        }
    }
}
