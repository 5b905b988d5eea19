/*
 * Robolectric tests for the contiguous-memory process editor. Each test writes the sample dataset,
 * opens the editor with an intent that carries a file name (or null for a new dataset), and then
 * uses only the editor's views and dialogs. The helpers follow the user's path: a row tap opens
 * the item menu, a menu button opens a create or delete dialog, fillProcess completes the create
 * dialog, and save types a name and presses save. Results are checked in the CSV written to
 * storage and in toasts, so the helpers that touch activity only work after open has set it.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.MemoryTestSupport.*;
import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.model.ProcessSize;
import app.ui.dialog.fragments.CreateProcessDialogFragment;
import app.ui.dialog.fragments.DeleteProcessDialogFragment;
import app.ui.dialog.fragments.ItemContextualMenuDialog;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class ContiguousMemoryAllocationEditProcessesActivityTest {

    private ActivityController<ContiguousMemoryAllocationEditProcessesActivity> controller;
    private ContiguousMemoryAllocationEditProcessesActivity activity;

    /**
     * Builds the editor through setup() and visible() so its views are laid out and can take
     * clicks. It then idles the main looper so work posted during creation has run before the test
     * reads the list.
     */
    private void open(String fileName) {
        Intent intent = new Intent(app(), ContiguousMemoryAllocationEditProcessesActivity.class).putExtra("fileName", fileName);
        controller = Robolectric.buildActivity(ContiguousMemoryAllocationEditProcessesActivity.class, intent).setup().visible();
        activity = controller.get();
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesRecyclerView);
    }

    // Taps the row at position and clicks a button of its item menu
    private void itemMenu(int position, int buttonId) {
        tapRow(list(), position);
        AlertDialog menu = dialog(activity, ItemContextualMenuDialog.class);
        // The menu title names the tapped position, so this assertion catches a tap that landed on
        // the wrong row.
        assertEquals("Process " + position, title(menu));
        menu.findViewById(buttonId).performClick();
        idle();
    }

    // Fills the process dialog (pid and size are one above the seek bars' progress) and accepts it
    private void fillProcess(int pid, String app, int size) {
        AlertDialog create = dialog(activity, CreateProcessDialogFragment.class);
        ((SeekBar) create.findViewById(R.id.createProcessMemoryPidSeekBar)).setProgress(pid - 1);
        ((EditText) create.findViewById(R.id.createProcessMemoryAppEditText)).setText(app);
        ((SeekBar) create.findViewById(R.id.createProcessMemorySizeSeekBar)).setProgress(size - 1);
        // Pressing the positive button commits the values. When the dialog was opened from the
        // item menu's edit button, the row is replaced rather than added, which is why the count
        // later falls back to eight after a single delete.
        click(create, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * The name is typed without an extension, and the saved file appears as that name plus ".csv",
     * as the test reads "edited.csv".
     */
    private void save(String name) {
        ((EditText) activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesFileNameEditText)).setText(name);
        activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesSaveButton).performClick();
        idle();
    }

    @Test
    public void editsTheSampleAndSavesItUnderANewName() throws Exception {
        seedSample();
        String sample = read(SAMPLE);
        open(SAMPLE);
        // The sample holds eight processes, and the name field shows the file name without its
        // ".csv" extension.
        assertEquals(8, list().getAdapter().getItemCount());
        assertEquals("contiguous_memory_allocation_sample",
                ((EditText) activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesFileNameEditText)).getText().toString());

        activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesCreateProcessButton).performClick();
        idle();
        // Adds pid 7 with size 3. The count becomes nine, and this process ends up as the last
        // line of the saved CSV.
        fillProcess(7, "Vim", 3);

        itemMenu(0, R.id.itemSelectedEditFileButton);
        // The edit keeps the pid and size of the process at row 0 and changes only the application
        // text, so its saved line keeps the original pid 1 and size 4.
        ProcessSize firefox = activity.getProcess(0);
        assertEquals("Firefox", ((EditText) dialog(activity, CreateProcessDialogFragment.class).findViewById(R.id.createProcessMemoryAppEditText)).getText().toString());
        fillProcess(firefox.getPid(), "Chrome", firefox.getSize());

        // Each move and the delete act on positions as they stand after the step before, so the
        // expected CSV order depends on this exact sequence. The delete confirmation names the
        // position it removes, "Process 3".
        itemMenu(0, R.id.itemSelectedMoveDownFileButton);
        itemMenu(2, R.id.itemSelectedMoveUpFileButton);
        itemMenu(3, R.id.itemSelectedDeleteFileButton);
        AlertDialog confirm = dialog(activity, DeleteProcessDialogFragment.class);
        assertEquals("Process 3", title(confirm));
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        // Nine rows after the create, minus the one deleted, gives eight again.
        assertEquals(8, activity.getProcessCount());

        save("edited");
        assertTrue(activity.isFinishing());
        // The header is followed by one line per process in list order, joined by "\n" with no
        // trailing newline. The sample is then read again unchanged, so saving under a new name
        // writes a new file instead of overwriting the one opened.
        assertEquals("PID,APP,SIZE\n2,Thunderbird,3\n3,Pidgin,2\n1,Chrome,4\n5,Gedit,2\n1,Firefox,1\n6,VirtualBox,4\n2,Thunderbird,2\n7,Vim,3",
                read("edited.csv"));
        assertEquals(sample, read(SAMPLE));
    }

    @Test
    public void aNewDataSetWithNoProcessIsNotSaved() throws Exception {
        seedSample();
        // A null file name opens an empty dataset, which shows the empty-list view instead of
        // rows.
        open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesEmptyListView).getVisibility());

        save("empty");
        // Saving an empty list is refused with a toast: no file is written and the editor does not
        // finish.
        assertEquals(activity.getString(R.string.error_process_list_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(memoryFile("empty.csv").exists());
        assertFalse(activity.isFinishing());

        // A process added and not yet saved survives a rotation
        activity.findViewById(R.id.contiguousMemoryAllocationEditProcessesCreateProcessButton).performClick();
        idle();
        fillProcess(7, "Vim", 3);
        // recreate() destroys and rebuilds the activity as a rotation does, so activity must be
        // read again from the controller before the count is checked.
        controller.recreate();
        activity = controller.get();
        assertEquals(1, activity.getProcessCount());
    }
}
