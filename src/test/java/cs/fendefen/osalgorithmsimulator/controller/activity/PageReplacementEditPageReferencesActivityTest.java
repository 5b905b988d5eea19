/*
 * Opens PageReplacementEditPageReferencesActivity on the sample file and edits its references
 * through the add button and each row's menu. A name with a comma is refused, a new reference is
 * appended, the state survives recreation, and edit, move up, move down and delete change the
 * list. Saving under a new name finishes the activity and writes one reference per line to
 * mine.csv.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.file.ops.FileManager;
import app.ui.dialog.CreateReferenceDialog;
import app.ui.dialog.DeleteReferenceDialog;
import app.ui.dialog.ItemContextualMenuDialog;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class PageReplacementEditPageReferencesActivityTest {

    private PageReplacementEditPageReferencesActivity activity;

    // Taps a row of the reference list with real touch events
    private void tapRow(int position) {
        Screens.tapRow(activity.findViewById(R.id.contentPageReplacementPageReferencesListRecyclerView), position);
    }

    private AlertDialog dialog(Class<? extends DialogFragment> type) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    // Opens the row's menu and clicks one of its buttons
    private void rowAction(int position, int buttonId) {
        tapRow(position);
        // Tapping a row opens ItemContextualMenuDialog, whose button acts on the tapped position.
        dialog(ItemContextualMenuDialog.class).findViewById(buttonId).performClick();
        idle();
    }

    // Types a name in the reference dialog and confirms it
    private void enterName(String name) {
        AlertDialog create = dialog(CreateReferenceDialog.class);
        ((EditText) create.findViewById(R.id.createNameEditText)).setText(name);
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String references() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < activity.getReferenceCount(); i++) {
            // The sample references are single letters, so joining them gives a string like
            // abcdabeabcde, one letter per reference.
            result.append(activity.getReference(i));
        }
        return result.toString();
    }

    @Test
    public void editsTheSampleAndSavesItUnderANewName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.writeSamples();

        Intent intent = new Intent(context, PageReplacementEditPageReferencesActivity.class).putExtra("fileName", "page_replacement_sample.csv");
        ActivityController<PageReplacementEditPageReferencesActivity> controller =
                Robolectric.buildActivity(PageReplacementEditPageReferencesActivity.class, intent).setup().visible();
        activity = controller.get();
        // The twelve references of the sample are loaded from the file named by the extra.
        assertEquals("abcdabeabcde", references());
        EditText name = activity.findViewById(R.id.contentPageReplacementPageReferencesFileNameEditText);
        // The name field shows the file name without its .csv extension.
        assertEquals("page_replacement_sample", name.getText().toString());

        View add = activity.findViewById(R.id.contentPageReplacementPageReferencesCreateReferenceButton);
        add.performClick();
        idle();
        enterName("x,y");
        // x,y is refused with the page name error and nothing is added; only f is appended below.
        assertEquals(activity.getString(R.string.error_page_name), ShadowToast.getTextOfLatestToast());
        add.performClick();
        idle();
        enterName("f");
        // f goes to the end, making thirteen references.
        assertEquals("abcdabeabcdef", references());

        // A rotation keeps the unsaved reference
        controller.recreate();
        activity = controller.get();
        // Recreation builds new views, so the name field is looked up again.
        name = activity.findViewById(R.id.contentPageReplacementPageReferencesFileNameEditText);
        assertEquals("abcdabeabcdef", references());

        rowAction(0, R.id.itemSelectedEditFileButton);
        // The edit dialog opens filled with the row's current name.
        assertEquals("a", ((EditText) dialog(CreateReferenceDialog.class).findViewById(R.id.createNameEditText)).getText().toString());
        enterName("z");
        rowAction(1, R.id.itemSelectedMoveUpFileButton);
        // Moving row 1 up swaps b with z at row 0.
        assertEquals("bzcdabeabcdef", references());
        rowAction(0, R.id.itemSelectedMoveDownFileButton);
        // Moving row 0 down swaps them back.
        assertEquals("zbcdabeabcdef", references());
        rowAction(2, R.id.itemSelectedDeleteFileButton);
        dialog(DeleteReferenceDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Row 2 held c, which the confirmed delete removes, leaving twelve references.
        assertEquals("zbdabeabcdef", references());

        name.setText("mine");
        activity.findViewById(R.id.contentPageReplacementPageReferencesFileSaveButton).performClick();
        // Saving under mine writes mine.csv and finishes the activity.
        assertTrue(activity.isFinishing());
        List<String> saved = new FileManager().readFile(context, "mine.csv");
        // split("") turns the expected string into single letters, one per saved line.
        assertEquals(new ArrayList<>(Arrays.asList("zbdabeabcdef".split(""))), saved);
    }
}
