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

import app.algorithms.CpuAlgorithmOption;
import app.algorithms.CpuSchedulingAlgorithms;
import app.dialog.FileContextualMenuDialog;
import app.docs.HelpPage;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.model.ExtendedProcess;
import app.model.ScheduledProcess;
import app.records.quint.ScheduledProcessStore;
import app.sched.ui.action.EditDatasetListener;
import app.storage.StorageDirectories;
import sim.scheduling.SchedulerFactory;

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
 * Lists the CPU scheduling datasets, each with its file menu, and starts the simulation of the
 * loaded dataset with the chosen algorithm, quantum and mode.
 */
public class CpuSchedulingConfigurationActivity extends AppCompatActivity {
	private EmptyRecyclerView fileList;
	private RecyclerView.LayoutManager layoutManager;
	private DirectoryAdapterWithViewHolder directoryAdapter;
	private UpdateDirectoryAdapterWithViewHolderFileObserver fileObserver;
	private String selectedFileName;
	private TextView selectedFileTextView;
	private Spinner algorithmSpinner;
	private SeekBar quantumSeekBar;
	private CheckBox testModeCheckBox;
	private Button startButton;

	/**
	 * Shows the dataset loaded from the file menu; Start is enabled once a dataset is loaded.
	 */
	public void setSelectedFileName(String fileName) {
		this.selectedFileName = fileName;
		this.selectedFileTextView.setText(fileName);
		this.startButton.setEnabled(fileName != null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpu_scheduling_configuration);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		File directory = StorageDirectories.getCpuSchedulingDir(this);
		this.directoryAdapter = new DirectoryAdapterWithViewHolder(this, android.R.layout.simple_list_item_1, directory, new AllowExtensionFilter(".csv"));
		this.layoutManager = new LinearLayoutManager(this);
		this.fileList = findViewById(R.id.cpuSchedulingConfigurationRecyclerView);
		this.fileList.setLayoutManager(this.layoutManager);
		this.fileList.setItemAnimator(new DefaultItemAnimator());
		this.fileList.setEmptyView(findViewById(R.id.cpuSchedulingConfigurationEmptyListView));
		this.fileList.setAdapter(this.directoryAdapter);
		this.fileList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, this.fileList, new FileClickListener()));
		// Keep the list in sync with changes in the directory
		this.fileObserver = new UpdateDirectoryAdapterWithViewHolderFileObserver(directory, this.directoryAdapter, this.directoryAdapter.getExtensionFilter());
		this.fileObserver.startWatching();

		Button newDatasetButton = findViewById(R.id.cpuSchedulingConfigurationNewDatasetButton);
		newDatasetButton.setOnClickListener(new EditDatasetListener(this));

		this.algorithmSpinner = findViewById(R.id.cpuSchedulingConfigurationAlgorithmSpinner);
		ArrayAdapter<CpuAlgorithmOption> algorithmAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CpuSchedulingAlgorithms.getAlgorithms(this));
		algorithmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.algorithmSpinner.setAdapter(algorithmAdapter);

		// The quantum is the progress plus 1, as the PID in CreateProcessDialog
		this.quantumSeekBar = findViewById(R.id.cpuSchedulingConfigurationQuantumSeekBar);
		TextView quantumTextView = findViewById(R.id.cpuSchedulingConfigurationQuantumTextView);
		ImageButton quantumDecreaseButton = findViewById(R.id.cpuSchedulingConfigurationQuantumDecreaseButton);
		ImageButton quantumIncreaseButton = findViewById(R.id.cpuSchedulingConfigurationQuantumIncreaseButton);
		quantumTextView.setText(getString(R.string.cpu_scheduling_quantum) + ' ' + (this.quantumSeekBar.getProgress() + 1));
		quantumDecreaseButton.setEnabled(this.quantumSeekBar.getProgress() > 0);
		this.quantumSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(R.string.cpu_scheduling_quantum, 1,
				quantumTextView, quantumDecreaseButton, quantumIncreaseButton));
		quantumDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(R.string.cpu_scheduling_quantum, 1,
				quantumTextView, this.quantumSeekBar, quantumDecreaseButton, quantumIncreaseButton));
		quantumIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(R.string.cpu_scheduling_quantum, 1,
				quantumTextView, this.quantumSeekBar, quantumDecreaseButton, quantumIncreaseButton));

		this.testModeCheckBox = findViewById(R.id.cpuSchedulingConfigurationTestModeCheckBox);
		this.selectedFileTextView = findViewById(R.id.cpuSchedulingConfigurationSelectedFileTextView);
		this.startButton = findViewById(R.id.cpuSchedulingConfigurationStartButton);
		this.startButton.setOnClickListener(new StartClickListener());
		setSelectedFileName(savedInstanceState != null ? savedInstanceState.getString("SELECTED_FILE") : null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("SELECTED_FILE", this.selectedFileName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_with_help_and_about, menu);
		int count = menu.size();
		for (int i = 0; i < count; i++) {
			MenuItem item = menu.getItem(i);
			CharSequence condensedTitle = item.getTitleCondensed();
			if (menu.findItem(R.id.action_help).getItemId() == item.getItemId()) {
				item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_help_black, item.getTitle().toString(), R.color.Black));
			} else if (menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
				item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, item.getTitle().toString(), R.color.Black));
			} else {
				item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
			}
			item.setTitleCondensed(condensedTitle);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Stops the observer before the adapter it updates is released.
		this.fileObserver.stopWatching();
		this.fileObserver = null;
		this.fileList = null;
		this.layoutManager = null;
		this.directoryAdapter = null;
		this.selectedFileTextView = null;
		this.algorithmSpinner = null;
		this.quantumSeekBar = null;
		this.testModeCheckBox = null;
		this.startButton = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_help:
			startActivity(new Intent(this, HelpActivity.class).putExtra("HelpPageFile", HelpPage.CPU_SCHEDULING.getPageFile()));
			return true;
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens the file menu for the tapped dataset; long clicks do nothing.
	 */
	public class FileClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			DialogFragment diagFrag = FileContextualMenuDialog.newInstance(directoryAdapter.getItem(position));
			if (diagFrag != null) {
				diagFrag.show(getSupportFragmentManager(), FileContextualMenuDialog.class.getName());
			}
		}

		@Override
		public void onLongItemClick(View view, int position) {
		}
	}

	/**
	 * Reads the loaded dataset and starts its simulation with the chosen algorithm, quantum and
	 * mode. A missing or malformed file only shows a toast.
	 */
	public class StartClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			CpuSchedulingConfigurationActivity activity = CpuSchedulingConfigurationActivity.this;
			List<ScheduledProcess> dataset;
			try {
				dataset = new ScheduledProcessStore().read(activity, selectedFileName);
			} catch (FileNotFoundError e) {
				Toast.makeText(activity, getString(R.string.error_file_not_found) + " - " + selectedFileName, Toast.LENGTH_LONG).show();
				return;
			} catch (FileLoadException e) {
				Toast.makeText(activity, getString(R.string.error_file_load) + " - " + selectedFileName, Toast.LENGTH_LONG).show();
				return;
			}
			List<ExtendedProcess> processes = new ArrayList<>();
			for (ScheduledProcess process : dataset) {
				processes.add(new ExtendedProcess(process));
			}
			CpuAlgorithmOption option = (CpuAlgorithmOption) algorithmSpinner.getSelectedItem();
			Intent intent = new Intent(activity, CpuSchedulingAlgorithmSimulationActivity.class);
			intent.putExtra("ALGORITHM", SchedulerFactory.createScheduler(option.getClassName(), processes, quantumSeekBar.getProgress() + 1));
			intent.putExtra("TEST_MODE", testModeCheckBox.isChecked());
			startActivity(intent);
		}
	}
}
