package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ItemContextualMenuDialog;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.model.ScheduledProcess;
import app.records.quint.ScheduledProcessStore;
import app.sched.ui.action.SaveNewDatasetListener;
import app.sched.ui.action.ShowCreateProcessDialogListener;
import app.ui.action.InvalidInputToastWatcher;
import app.ui.adapters.ProcessListAdapter;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Screen for editing the processes of a CPU scheduling dataset, either loaded from the file named
 * by the "fileName" extra or started empty.
 */
public class CpuSchedulingEditDatasetActivity extends AppCompatActivity {
	private EmptyRecyclerView processList;
	private RecyclerView.LayoutManager layoutManager;
	private ProcessListAdapter processAdapter;
	private EditText fileNameEditText;

	public ScheduledProcess getProcessAt(int index) {
		return this.processAdapter.getProcess(index);
	}

	public int getProcessCount() {
		return this.processAdapter.getItemCount();
	}

	public void addProcess(ScheduledProcess process) {
		this.processAdapter.add(process);
	}

	public void updateProcess(ScheduledProcess process, int index) {
		this.processAdapter.replace(process, index);
	}

	/**
	 * Moves the process one place up in the list.
	 */
	public void moveProcessUp(int index) {
		this.processAdapter.moveUp(index);
	}

	/**
	 * Moves the process one place down in the list.
	 */
	public void moveProcessDown(int index) {
		this.processAdapter.moveDown(index);
	}

	public void removeProcess(int index) {
		this.processAdapter.remove(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpu_scheduling_edit_dataset);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// A null extra means a new dataset; otherwise the named file is read.
		String datasetFileName = getIntent().getStringExtra("fileName");
		List<ScheduledProcess> processes = null;
		if (savedInstanceState != null) {
			// After a rotation the list goes on as the user left it, unsaved edits included
			processes = (List<ScheduledProcess>) savedInstanceState.getSerializable("processes");
		} else if (datasetFileName != null) {
			try {
				processes = new ScheduledProcessStore().read(this, datasetFileName);
			} catch (FileNotFoundError e) {
				Toast.makeText(this, getString(R.string.error_file_not_found) + " - " + datasetFileName, Toast.LENGTH_LONG).show();
				finish();
			} catch (FileLoadException e) {
				Toast.makeText(this, getString(R.string.error_file_load) + " - " + datasetFileName, Toast.LENGTH_LONG).show();
				finish();
			}
		}
		// A null list becomes an empty one in the adapter.
		this.processAdapter = new ProcessListAdapter(this, processes);
		this.layoutManager = new LinearLayoutManager(this);
		this.processList = findViewById(R.id.cpuSchedulingEditDatasetRecyclerView);
		this.processList.setLayoutManager(this.layoutManager);
		this.processList.setItemAnimator(new DefaultItemAnimator());
		this.processList.setEmptyView(findViewById(R.id.cpuSchedulingEditDatasetEmptyListView));
		this.processList.setAdapter(this.processAdapter);
		this.processList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, this.processList, new ProcessClickListener()));
		this.fileNameEditText = findViewById(R.id.cpuSchedulingEditDatasetFileNameEditText);
		if (datasetFileName != null) {
			// Show the file name without its ".csv" extension
			if (datasetFileName.endsWith(".csv")) {
				this.fileNameEditText.setText(datasetFileName.substring(0, datasetFileName.length() - 4));
			} else {
				this.fileNameEditText.setText(datasetFileName);
			}
		}
		this.fileNameEditText.addTextChangedListener(new InvalidInputToastWatcher(this));
		Button saveFileBtn = findViewById(R.id.cpuSchedulingEditDatasetSaveButton);
		saveFileBtn.setOnClickListener(new SaveNewDatasetListener(this, this.fileNameEditText, this.processAdapter));
		Button createProcessBtn = findViewById(R.id.cpuSchedulingEditDatasetCreateProcessButton);
		createProcessBtn.setOnClickListener(new ShowCreateProcessDialogListener(getSupportFragmentManager()));
	}

	/**
	 * Colours every menu title black; the about item also gets an icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		int count = menu.size();
		for (int i = 0; i < count; i++) {
			MenuItem item = menu.getItem(i);
			CharSequence condensedTitle = item.getTitleCondensed();
			if (menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
				item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, item.getTitle().toString(), R.color.Black));
			} else {
				item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
			}
			item.setTitleCondensed(condensedTitle);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("processes", new ArrayList<>(this.processAdapter.getProcesses()));
	}

	@Override
	protected void onDestroy() {
		this.processList = null;
		this.layoutManager = null;
		this.processAdapter = null;
		this.fileNameEditText = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Opens the contextual menu for the tapped process; long clicks do nothing.
	 */
	public class ProcessClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			DialogFragment diagFrag = ItemContextualMenuDialog.newInstance(position);
			if (diagFrag != null) {
				diagFrag.show(getSupportFragmentManager(), ItemContextualMenuDialog.class.getName());
			}
		}

		@Override
		public void onLongItemClick(View view, int position) {
		}
	}
}
