/*
 * Start-up step that prepares storage and then hands off to MainActivity. Each time the activity
 * resumes it creates all storage directories, writes the sample CSV files, then starts
 * MainActivity and finishes itself. All sample writes share one try block, so a
 * FileAlreadyExistsException from any write skips the writes after it and is only logged. An
 * IOException from directory creation or the writes is rethrown unchecked and stops the hand-off.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cs.fendefen.osalgorithmsimulator.R;
import app.records.quint.ScheduledProcessStore;
import storage.files.FileStore;
import app.file.errors.FileAlreadyExistsException;
import app.records.triple.ProcessSizeStore;
import app.file.ops.FileManager;
import app.sample.data.SampleData;
import app.storage.StorageDirectories;

import java.io.IOException;

public class InitActivity extends AppCompatActivity {
    private void openMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        this.startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        this.finish();
    }

    private void createSampleFiles() {
        // Each writer gets a destination name and a final true flag; the writes run in order
        // inside a single try.
        try {
            // File: cpu_scheduling_sample.csv
            new ScheduledProcessStore().write(this, SampleData.createProcesses(), "cpu_scheduling_sample.csv", true);

            // File: process_names_sample.csv
            new FileStore().writeStringListInProcessesDir(this, SampleData.createProcessNames(), "process_names_sample.csv", true);

            // File: resource_names_sample.csv
            new FileStore().writeStringListInResourcesDir(this, SampleData.createResourceNames(), "resource_names_sample.csv", true);

            // File: totals_vector_sample.csv
            new FileStore().writeIntListInTotalsDir(this, SampleData.createResourceTotals(), "totals_vector_sample.csv", true);

            // File: maximum_matrix_sample.csv
            new FileStore().writeIntMatrixInMaximumDir(this, SampleData.createMaximumMatrix(), "maximum_matrix_sample.csv", true);

            // File: allocated_matrix_sample.csv
            new FileStore().writeIntMatrixInAllocatedDir(this, SampleData.createAllocationMatrix(), "allocated_matrix_sample.csv", true);

            // File: contiguous_memory_allocation_sample.csv
            new ProcessSizeStore().write(this, SampleData.createMemoryProcesses(), "contiguous_memory_allocation_sample.csv", true);

            // File: page_replacement_sample.csv
            new FileManager().writeFile(this, SampleData.createPageReferenceString(), "page_replacement_sample.csv", true);
        } catch (FileAlreadyExistsException e) {
            // Only FileAlreadyExistsException is caught here; start-up still goes on to
            // MainActivity afterwards.
            Log.e(InitActivity.class.getName(), "File already exists", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Directories are created first because the sample files are written into them.
            StorageDirectories.createAllDirectories(this);
            this.createSampleFiles();
        } catch (IOException e) {
            // Start-up cannot go on without storage, so the IOException is rethrown unchecked.
            throw new RuntimeException(e);
        }

        // MainActivity is reached only when directory and file creation did not throw.
        this.openMainActivity();
    }
}
