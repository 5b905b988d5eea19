/*
 * Setup screen for the contiguous memory allocation simulation. onCreate builds a list of the .csv
 * data sets in the contiguous memory directory, kept current by a file observer, together with a
 * spinner of allocator options, a seek bar for the memory size and three test-mode check boxes.
 * setProcessFile and replaceProcessFile update the chosen data-set name, which is the only
 * data-set state kept; the file itself is read only when Start is pressed. The start listener
 * builds the allocator from that file, the spinner choice and the memory size, and starts the
 * simulation activity with it and the test-mode flags.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.algorithms.ContiguousAlgorithms;
import app.algorithms.MemoryAlgorithmOption;
import app.docs.HelpPage;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.model.ProcessSize;
import app.records.triple.ProcessSizeStore;
import app.sched.ui.open.OpenEditProcessesListener;
import app.storage.StorageDirectories;
import app.ui.dialog.fragments.FileMenuDialogFragment;
import sim.memory.ContiguousAllocator;
import sim.memory.ContiguousAllocatorFactory;

import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.adapter.directory.AllowExtensionFilter;
import fendefen.android.util.controller.adapter.directory.DirectoryAdapterWithViewHolder;
import fendefen.android.util.controller.fileobserver.UpdateDirectoryAdapterWithViewHolderFileObserver;
import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Lists the contiguous memory data sets, lets the user load one and choose the allocator, the
 * memory size and the test mode steps, and starts the simulation with them.
 */
public class ContiguousMemoryAllocationConfigurationActivity extends AppCompatActivity {

    // UI
    private EmptyRecyclerView fileList;
    /**
     * Set in onCreate and cleared in onDestroy; this class uses it nowhere else.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Supplies the listed file names; positions reported by the click listener index into it.
     */
    private DirectoryAdapterWithViewHolder directoryAdapter;
    /**
     * Refreshes directoryAdapter when the directory changes; started in onCreate and stopped in
     * onDestroy, so the two calls stay paired.
     */
    private UpdateDirectoryAdapterWithViewHolderFileObserver fileObserver;
    /**
     * Shows the chosen data-set name, or empty text when none is chosen.
     */
    private TextView processFileTextView;
    private Spinner algorithmSpinner;
    /**
     * Progress plus one is the memory size handed to the allocator.
     */
    private SeekBar memorySizeSeekBar;
    private CheckBox addressCheckBox;
    private CheckBox reasonCheckBox;
    private CheckBox hintCheckBox;

    // Auxiliary
    private String processFile; // The loaded data set, null until one is loaded

    // Called when the activity is first created
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contiguous_memory_allocation_configuration);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Only the ".csv" files of the directory are listed, and the observer keeps the list in
        // sync with the directory.
        File directory = StorageDirectories.getContiguousMemoryDir(this);
        List<String> allowExtensions = new ArrayList<>();
        allowExtensions.add(".csv");
        directoryAdapter = new DirectoryAdapterWithViewHolder(this, android.R.layout.simple_list_item_1, directory, new AllowExtensionFilter(allowExtensions));
        layoutManager = new LinearLayoutManager(this);
        fileList = findViewById(R.id.contiguousMemoryAllocationConfigurationFileRecyclerView);
        fileList.setLayoutManager(layoutManager);
        fileList.setItemAnimator(new DefaultItemAnimator());
        fileList.setEmptyView(findViewById(R.id.contiguousMemoryAllocationConfigurationEmptyListView));
        fileList.setAdapter(directoryAdapter);
        // Taps go to FileClickListener, which looks up the tapped position in directoryAdapter.
        fileList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, fileList, new FileClickListener()));
        // The observer is given the adapter's own filter, so the list and the observer agree on
        // which files count.
        fileObserver = new UpdateDirectoryAdapterWithViewHolderFileObserver(directory, directoryAdapter, directoryAdapter.getExtensionFilter());
        fileObserver.startWatching();

        processFileTextView = findViewById(R.id.contiguousMemoryAllocationConfigurationFileTextView);
        Button newFileButton = findViewById(R.id.contiguousMemoryAllocationConfigurationNewFileButton);
        newFileButton.setOnClickListener(new OpenEditProcessesListener(this));

        algorithmSpinner = findViewById(R.id.contiguousMemoryAllocationConfigurationAlgorithmSpinner);
        ArrayAdapter<MemoryAlgorithmOption> algorithmAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, ContiguousAlgorithms.getAlgorithms(this));
        algorithmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        algorithmSpinner.setAdapter(algorithmAdapter);

        // Progress 0..1023 stands for a memory of 1..1024 units, the range of the process sizes;
        // it starts at 16 units.
        memorySizeSeekBar = findViewById(R.id.contiguousMemoryAllocationConfigurationMemorySizeSeekBar);
        TextView memorySizeTextView = findViewById(R.id.contiguousMemoryAllocationConfigurationMemorySizeTextView);
        ImageButton memorySizeDecreaseButton = findViewById(R.id.contiguousMemoryAllocationConfigurationMemorySizeDecreaseButton);
        ImageButton memorySizeIncreaseButton = findViewById(R.id.contiguousMemoryAllocationConfigurationMemorySizeIncreaseButton);
        memorySizeSeekBar.setMax(1023);
        memorySizeSeekBar.setProgress(15);
        // The label is set by hand because the change listener is attached only afterwards and
        // never sees the setProgress(15) above; 15 + 1 shows 16.
        memorySizeTextView.setText(getString(R.string.contiguous_memory_allocation_memory_size) + " "
                + String.valueOf(memorySizeSeekBar.getProgress() + 1));
        memorySizeSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(
                R.string.contiguous_memory_allocation_memory_size, 1, memorySizeTextView,
                memorySizeDecreaseButton, memorySizeIncreaseButton));
        // The decrease and increase buttons get the seek bar itself, plus the same label and
        // buttons as the change listener.
        memorySizeDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(
                R.string.contiguous_memory_allocation_memory_size, 1, memorySizeTextView, memorySizeSeekBar,
                memorySizeDecreaseButton, memorySizeIncreaseButton));
        memorySizeIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(
                R.string.contiguous_memory_allocation_memory_size, 1, memorySizeTextView, memorySizeSeekBar,
                memorySizeDecreaseButton, memorySizeIncreaseButton));

        addressCheckBox = findViewById(R.id.contiguousMemoryAllocationConfigurationTestModeAddressCheckBox);
        reasonCheckBox = findViewById(R.id.contiguousMemoryAllocationConfigurationTestModeReasonCheckBox);
        hintCheckBox = findViewById(R.id.contiguousMemoryAllocationConfigurationTestModeHintCheckBox);

        Button startButton = findViewById(R.id.contiguousMemoryAllocationConfigurationStartButton);
        startButton.setOnClickListener(new StartClickListener());

        // The views keep their own state after recreation; only the loaded file is restored here.
        if(savedInstanceState != null) {
            // This runs after processFileTextView is found, because setProcessFile writes to it;
            // the key has to match the one in onSaveInstanceState.
            setProcessFile(savedInstanceState.getString("PROCESS_FILE"));
        }
    }

    // Called to create menu items
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_with_help_and_about, menu);

        // Every item gets black text; help and about also get their icons.
        for(int i=0; i<menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            // The condensed title is kept aside and restored after setTitle.
            CharSequence condensedTitle = item.getTitleCondensed();

            // findItem's result is used directly, so the inflated menu has to contain both
            // action_help and action_about.
            if(menu.findItem(R.id.action_help).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_help_black,
                        item.getTitle().toString(), R.color.Black));
            }
            else if(menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black,
                        item.getTitle().toString(), R.color.Black));
            }
            else {
                item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
            }

            item.setTitleCondensed(condensedTitle);
        }

        return super.onCreateOptionsMenu(menu);
    }

    // Releases views, listeners and state when the activity is destroyed
    @Override
    protected void onDestroy() {

        // Stops the observer before the adapter it updates is released.
        fileObserver.stopWatching();
        fileObserver = null;
        fileList = null;
        layoutManager = null;
        directoryAdapter = null;

        processFileTextView = null;
        algorithmSpinner = null;
        memorySizeSeekBar = null;
        addressCheckBox = null;
        reasonCheckBox = null;
        hintCheckBox = null;

        super.onDestroy();
    }

    // Called when an option is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up finishes this screen instead of navigating to a parent.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        else if (id == R.id.action_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            // The help screen receives the page file of HelpPage.CONTIGUOUS_MEMORY_ALLOCATION
            // under the key HelpPageFile.
            intent.putExtra("HelpPageFile", HelpPage.CONTIGUOUS_MEMORY_ALLOCATION.getPageFile());
            startActivity(intent);
            return true;
        }
        else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Called to save instance state
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // processFile may be null; onCreate then restores null and shows empty text.
        savedInstanceState.putString("PROCESS_FILE", processFile);
    }

    // Loads the data set named 'fileName' (null for none) and shows its name
    public void setProcessFile(String fileName) {

        // Only the name is stored; the file is not opened until Start is pressed, so a missing or
        // bad file is reported there.
        processFile = fileName;
        // A null name is shown as empty text.
        processFileTextView.setText(fileName != null ? fileName : "");
    }

    // The loaded data set follows a rename of its file and is cleared when it is deleted (null)
    public void replaceProcessFile(String oldFileName, String newFileName) {

        // With no data set chosen, nothing changes. Example: with a.csv chosen, renaming a.csv to
        // b.csv shows b.csv, while renaming c.csv leaves a.csv.
        if(processFile != null && processFile.equals(oldFileName)) {
            setProcessFile(newFileName);
        }
    }

    /**
     * Connects taps on the file list to the file menu dialog.
     */
    class FileClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The adapter item at the tapped position is handed to the file menu.
            DialogFragment dialog = FileMenuDialogFragment.newInstance(directoryAdapter.getItem(position));
            // newInstance may return null, in which case nothing is shown.
            if(dialog != null) {
                dialog.show(getSupportFragmentManager(), FileMenuDialogFragment.class.getName());
            }
        }

        /**
         * Long presses are accepted but do nothing.
         */
        @Override
        public void onLongItemClick(View view, int position) {

        }
    }

    class StartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Without a chosen data set, nothing is read and a toast tells the user.
            if(processFile == null) {
                Toast.makeText(ContiguousMemoryAllocationConfigurationActivity.this, R.string.contiguous_memory_allocation_no_file, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // The file is read only now, so changes made to it after it was chosen are picked
                // up.
                List<ProcessSize> requests = new ProcessSizeStore().read(ContiguousMemoryAllocationConfigurationActivity.this, processFile);
                // The allocator class comes from the selected spinner option, and the memory size
                // is progress + 1, so progress 15 gives 16 units; the requests read above are
                // passed in as well.
                ContiguousAllocator algorithm = ContiguousAllocatorFactory.createAllocator(
                        ((MemoryAlgorithmOption) algorithmSpinner.getSelectedItem()).getClassName(),
                        memorySizeSeekBar.getProgress() + 1, requests);

                // The simulation reads testMode[0] (choose the address), testMode[1] (choose the
                // reason) and testModeHints[0] (the process already holds memory).
                Intent intent = new Intent(ContiguousMemoryAllocationConfigurationActivity.this, ContiguousMemoryAllocationAlgorithmSimulationActivity.class);
                intent.putExtra("CONTIGUOUS_MEMORY_ALLOCATION_ALGORITHM", algorithm);
                intent.putExtra("TEST_MODE", new boolean[]{addressCheckBox.isChecked(), reasonCheckBox.isChecked()});
                // Both arrays take the check box states at the moment of the click.
                intent.putExtra("TEST_MODE_HINTS", new boolean[]{hintCheckBox.isChecked()});
                startActivity(intent);
            }
            catch(FileNotFoundError e) {
                // A missing file and a malformed file get different messages; in both cases the
                // simulation is not started.
                Toast.makeText(ContiguousMemoryAllocationConfigurationActivity.this, R.string.error_file_not_found, Toast.LENGTH_LONG).show();
            }
            catch(FileLoadException e) {
                Toast.makeText(ContiguousMemoryAllocationConfigurationActivity.this, R.string.error_malformed_resource_file, Toast.LENGTH_LONG).show();
            }
        }
    }
}
