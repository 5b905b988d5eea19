/*
 * Checks the process-by-resource matrix editor, which changes one cell at a time through position
 * and value controls and saves one CSV line per process. The dimension seek bars hold the size
 * minus one, so a 4 by 3 matrix shows progress 3 and 2. Each test opens the editor, moves to a
 * cell and changes its value. The save helper then types a name, presses save and reads back the
 * written lines.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.storage.StorageDirectories;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class DeadlockAvoidanceEditIntegerMatrixActivityTest {

    private DeadlockAvoidanceEditIntegerMatrixActivity editor;

    @Before
    public void setUp() throws Exception {
        DeadlockAvoidanceSamples.seed(RuntimeEnvironment.getApplication());
    }

    private SeekBar bar(int id) {
        return editor.findViewById(id);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            editor.findViewById(id).performClick();
        }
    }

    /**
     * Saving finishes the editor. The file is read from the maximum folder with .csv appended, so
     * both tests expect their output there.
     */
    private List<String> save(String name) throws Exception {
        ((EditText) editor.findViewById(R.id.createProcessResourceMatrixFileNameEditText)).setText(name);
        editor.findViewById(R.id.createProcessResourceMatrixFileSaveButton).performClick();
        assertTrue(editor.isFinishing());
        return Files.readAllLines(new File(StorageDirectories.getMaximumDir(editor), name + ".csv").toPath());
    }

    @Test
    public void theMaximumSampleOpensAsFourByThreeAndSavesAnEditedValue() throws Exception {
        // Opening the maximum sample with forMaximum true loads its 4 by 3 matrix, and the process
        // dimension is locked from the start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeadlockAvoidanceEditIntegerMatrixActivity.class)
                .putExtra("fileName", "maximum_matrix_sample.csv").putExtra("forMaximum", true);
        editor = Robolectric.buildActivity(DeadlockAvoidanceEditIntegerMatrixActivity.class, intent).setup().get();
        assertEquals(3, bar(R.id.createProcessResourceMatrixProcessDimensionSeekBar).getProgress());
        assertEquals(2, bar(R.id.createProcessResourceMatrixResourceDimensionSeekBar).getProgress());
        assertFalse(bar(R.id.createProcessResourceMatrixProcessDimensionSeekBar).isEnabled());

        // Cell P2, R2 holds 10; one step down makes it 9
        click(R.id.createProcessResourceMatrixProcessPositionIncreaseButton, 1);
        // Positions start at the first cell, so one step on each axis reaches P2, R2.
        click(R.id.createProcessResourceMatrixResourcePositionIncreaseButton, 1);
        assertEquals(10, bar(R.id.createProcessResourceMatrixPositionValueSeekBar).getProgress());
        click(R.id.createProcessResourceMatrixPositionValueDecreaseButton, 1);

        // Only the second row changes, from 8,10,2 to 8,9,2; the other rows are the sample as
        // loaded.
        assertEquals(Arrays.asList("8,8,4", "8,9,2", "2,2,1", "1,1,1"), save("edited"));
    }

    @Test
    public void aNewMatrixOfTwoProcessesAndThreeResourcesSavesTwoLinesOfThreeValues() throws Exception {
        // A new matrix starts at one process by one resource, so one process step and two resource
        // steps give 2 by 3.
        editor = Robolectric.buildActivity(DeadlockAvoidanceEditIntegerMatrixActivity.class).setup().get();
        click(R.id.createProcessResourceMatrixProcessDimensionIncreaseButton, 1);
        click(R.id.createProcessResourceMatrixResourceDimensionIncreaseButton, 2);

        // The last cell gets 1, and the first value edit locks both dimensions
        click(R.id.createProcessResourceMatrixProcessPositionIncreaseButton, 1);
        click(R.id.createProcessResourceMatrixResourcePositionIncreaseButton, 2);
        // One value step raises the last cell from 0 to 1. The resource increase button is
        // disabled afterwards, so the shape is fixed once a value has been edited.
        click(R.id.createProcessResourceMatrixPositionValueIncreaseButton, 1);
        assertFalse(bar(R.id.createProcessResourceMatrixProcessDimensionSeekBar).isEnabled());
        assertFalse(editor.findViewById(R.id.createProcessResourceMatrixResourceDimensionIncreaseButton).isEnabled());

        assertEquals(Arrays.asList("0,0,0", "0,0,1"), save("new_matrix"));
    }
}
