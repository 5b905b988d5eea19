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

import app.model.ProcessSize;
import app.records.triple.ProcessSizeStore;
import app.sched.ui.open.SaveDatasetClickListener;
import app.sched.ui.open.ShowCreateProcessDialogListener;
import app.ui.adapters.ProcessMemoryAdapter;
import app.ui.dialog.fragments.ItemContextualMenuDialog;
import app.ui.action.InvalidInputToastWatcher;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Screen for editing a list of memory requests (processes), either loaded from the file named by
 * the "fileName" extra or started empty.
 */
public class ContiguousMemoryAllocationEditProcessesActivity extends AppCompatActivity {
	private EmptyRecyclerView processesList;
	private RecyclerView.LayoutManager layoutManager;
	private ProcessMemoryAdapter processAdapter;
	private EditText fileNameEditText;

	public void addProcess(ProcessSize process) {
		this.processAdapter.addItem(process);
	}

	public void updateProcess(ProcessSize process, int index) {
		this.processAdapter.replaceItem(process, index);
	}

	public int getProcessCount() {
		return this.processAdapter.getItemCount();
	}

	public ProcessSize getProcess(int index) {
		return this.processAdapter.getItem(index);
	}

	/**
	 * Removes the process at index; called once the delete dialog is confirmed.
	 */
	public void removeProcess(int index) {
		this.processAdapter.removeItem(index);
	}

	/**
	 * Moves the process at index one place up; called by the item menu's move up button.
	 */
	public void moveProcessUp(int index) {
		this.processAdapter.moveUp(index);
	}

	/**
	 * Moves the process at index one place down; called by the item menu's move down button.
	 */
	public void moveProcessDown(int index) {
		this.processAdapter.moveDown(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contiguous_memory_allocation_edit_processes);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// A null extra means a new data set; otherwise the named file is read and its rows become
		// the processes.
		String processesFileName = getIntent().getStringExtra("fileName");
		List<ProcessSize> processes = null;
		if (savedInstanceState != null) {
			// After a rotation the list goes on as the user left it, unsaved edits included
			processes = (List<ProcessSize>) savedInstanceState.getSerializable("processes");
		} else if (processesFileName != null) {
			try {
				processes = new ProcessSizeStore().read(this, processesFileName);
				// An empty file counts as an error just like a missing or malformed one: the
				// screen shows a toast and closes.
				if (processes == null || processes.isEmpty()) {
					Toast.makeText(this, R.string.error_empty_file, Toast.LENGTH_LONG).show();
					finish();
				}
			} catch (FileNotFoundError e) {
				Toast.makeText(this, R.string.error_file_not_found, Toast.LENGTH_LONG).show();
				finish();
			} catch (FileLoadException e) {
				Toast.makeText(this, R.string.error_malformed_resource_file, Toast.LENGTH_LONG).show();
				finish();
			}
		} else {
			// New list with no file behind it; the empty view is shown until a process is added.
			processes = new ArrayList<>();
		}
		this.processAdapter = new ProcessMemoryAdapter(this, processes);
		this.layoutManager = new LinearLayoutManager(this);
		this.processesList = findViewById(R.id.contiguousMemoryAllocationEditProcessesRecyclerView);
		this.processesList.setLayoutManager(this.layoutManager);
		this.processesList.setItemAnimator(new DefaultItemAnimator());
		this.processesList.setEmptyView(findViewById(R.id.contiguousMemoryAllocationEditProcessesEmptyListView));
		this.processesList.setAdapter(this.processAdapter);
		// A tap on a process opens its contextual menu through ProcessClickListener.
		this.processesList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, this.processesList, new ProcessClickListener()));
		this.fileNameEditText = findViewById(R.id.contiguousMemoryAllocationEditProcessesFileNameEditText);
		if (processesFileName != null) {
			// Show the file name without its ".csv" extension
			if (processesFileName.endsWith(".csv")) {
				this.fileNameEditText.setText(processesFileName.substring(0, processesFileName.length() - 4));
			} else {
				this.fileNameEditText.setText(processesFileName);
			}
		}
		this.fileNameEditText.addTextChangedListener(new InvalidInputToastWatcher(this));
		Button saveFileBtn = findViewById(R.id.contiguousMemoryAllocationEditProcessesSaveButton);
		// Saving writes the adapter's current processes under the name in the edit text.
		saveFileBtn.setOnClickListener(new SaveDatasetClickListener(this, this.fileNameEditText, this.processAdapter));
		Button createProcessBtn = findViewById(R.id.contiguousMemoryAllocationEditProcessesCreateProcessButton);
		createProcessBtn.setOnClickListener(new ShowCreateProcessDialogListener(this.getSupportFragmentManager()));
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
		outState.putSerializable("processes", new ArrayList<>(this.processAdapter.getItems()));
	}

	@Override
	protected void onDestroy() {
		this.processesList = null;
		this.layoutManager = null;
		this.processAdapter = null;
		this.fileNameEditText = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		// Up navigation just closes the editor; it returns no result.
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_about:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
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
			// newInstance returns null while one is showing, and then no dialog is shown.
			if (diagFrag != null) {
				diagFrag.show(ContiguousMemoryAllocationEditProcessesActivity.this.getSupportFragmentManager(), ItemContextualMenuDialog.class.getName());
			}
		}

		@Override
		public void onLongItemClick(View view, int position) {
		}

		ProcessClickListener() {}
	}
}
