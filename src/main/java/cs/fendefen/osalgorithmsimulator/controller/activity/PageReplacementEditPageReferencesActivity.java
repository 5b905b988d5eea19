/*
 * Screen for editing an ordered list of page references, held in a StringListAdapter and shown in
 * a RecyclerView. onCreate fills the list from the saved state after recreation, otherwise from
 * the file named by the "fileName" intent extra, otherwise starts it empty; onSaveInstanceState
 * stores the adapter items under the same "references" key that onCreate reads. Public methods
 * add, replace, remove and move references in the adapter, reporting positions outside the checked
 * range with a toast. Tapping an item opens a contextual menu dialog for its position, and the
 * save button is wired to a listener given the name field and the adapter.
 */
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

import app.ui.adapters.StringListAdapter;
import app.ui.dialog.ItemContextualMenuDialog;
import app.ui.action.InvalidInputToastWatcher;
import app.dialog.action.ShowCreateReferenceDialogListener;
import app.dialog.action.SaveCsvFileListener;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.ops.FileManager;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

public class PageReplacementEditPageReferencesActivity extends AppCompatActivity {
	private EmptyRecyclerView referencesList;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Single holder of the references; every public edit method and onSaveInstanceState go through
	 * it.
	 */
	private StringListAdapter referenceAdapter;
	private EditText fileNameEditText;

	public void addReference(String reference) {
		this.referenceAdapter.addItem(reference);
	}

	/**
	 * Accepts positions from 0 up to and including getItemCount(); any other position shows the
	 * not-found toast and leaves the list unchanged.
	 */
	public void replaceReference(String reference, int position) {
		if (position >= 0 && position <= this.referenceAdapter.getItemCount()) this.referenceAdapter.setItem(reference, position);
		else {
			Toast.makeText(this, R.string.error_reference_not_found, Toast.LENGTH_LONG).show();
		}
	}

	public int getReferenceCount() {
		return this.referenceAdapter.getItemCount();
	}

	public String getReference(int position) {
		return this.referenceAdapter.getItem(position);
	}

	public void removeReference(int position) {
		// Same range check and toast as replaceReference.
		if (position >= 0 && position <= this.referenceAdapter.getItemCount()) this.referenceAdapter.removeItem(position);
		else {
			Toast.makeText(this, R.string.error_reference_not_found, Toast.LENGTH_LONG).show();
		}
	}

	public void moveReferenceUp(int position) {
		// Same range check as replaceReference; moving itself is done by the adapter.
		if (position >= 0 && position <= this.referenceAdapter.getItemCount()) this.referenceAdapter.moveUp(position);
		else {
			Toast.makeText(this, R.string.error_reference_not_found, Toast.LENGTH_LONG).show();
		}
	}

	public void moveReferenceDown(int position) {
		if (position >= 0 && position <= this.referenceAdapter.getItemCount()) this.referenceAdapter.moveDown(position);
		else {
			Toast.makeText(this, R.string.error_reference_not_found, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_replacement_page_references_edit);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// When this extra is absent and there is no saved state, the screen starts with an empty
		// list.
		String pageReferencesFileName = getIntent().getStringExtra("fileName");
		List<String> references = null;
		if (savedInstanceState != null) {
			// After a rotation the list goes on as the user left it, unsaved edits included
			references = savedInstanceState.getStringArrayList("references");
		} else if (pageReferencesFileName != null) {
			// A missing file, a malformed file, and a file with no references each show their own
			// toast and finish the activity.
			try {
				references = new FileManager().readFile(this, pageReferencesFileName);
				if (references == null || references.isEmpty()) {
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
			references = new ArrayList<>();
		}
		// The adapter is given whichever list the branches above produced.
		this.referenceAdapter = new StringListAdapter(this, references);
		this.layoutManager = new LinearLayoutManager(this);
		this.referencesList = findViewById(R.id.contentPageReplacementPageReferencesListRecyclerView);
		this.referencesList.setLayoutManager(this.layoutManager);
		this.referencesList.setItemAnimator(new DefaultItemAnimator());
		this.referencesList.setEmptyView(findViewById(R.id.contentPageReplacementPageReferencesEmptyListTexView));
		this.referencesList.setAdapter(this.referenceAdapter);
		// Taps are passed on with the adapter position to ReferenceClickListener.
		this.referencesList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, this.referencesList, new ReferenceClickListener()));
		this.fileNameEditText = findViewById(R.id.contentPageReplacementPageReferencesFileNameEditText);
		if (pageReferencesFileName != null) {
			// Show the file name without its ".csv" extension
			if (pageReferencesFileName.endsWith(".csv")) {
				// For "refs.csv" the length is 8, so substring(0, 4) leaves "refs" in the field.
				this.fileNameEditText.setText(pageReferencesFileName.substring(0, pageReferencesFileName.length() - 4));
			} else {
				this.fileNameEditText.setText(pageReferencesFileName);
			}
		}
		this.fileNameEditText.addTextChangedListener(new InvalidInputToastWatcher(this));
		Button saveFileBtn = findViewById(R.id.contentPageReplacementPageReferencesFileSaveButton);
		// The listener is given references to the live name field and adapter, not copies of their
		// contents, so edits made after onCreate are visible to it.
		saveFileBtn.setOnClickListener(new SaveCsvFileListener(this, this.fileNameEditText, this.referenceAdapter));
		Button createReferenceBtn = findViewById(R.id.contentPageReplacementPageReferencesCreateReferenceButton);
		// The dialog for a new reference is shown through this activity's fragment manager.
		createReferenceBtn.setOnClickListener(new ShowCreateReferenceDialogListener(this.getSupportFragmentManager()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Restyles every menu title as black text, with an icon added for the about entry, and
		// puts each item's condensed title back after its title is replaced.
		int count = menu.size();
		for (int i = 0; i < count; i++) {
			MenuItem item = menu.getItem(i);
			CharSequence condensedTitle = item.getTitleCondensed();
			// Compares item ids, so only the about entry takes the icon branch.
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
		// Copied into an ArrayList because putStringArrayList takes that type; onCreate reads it
		// back under the same key after recreation.
		outState.putStringArrayList("references", new ArrayList<>(this.referenceAdapter.getItems()));
	}

	@Override
	protected void onDestroy() {
		// Cleared so the destroyed activity no longer holds its views or adapter.
		this.referencesList = null;
		this.layoutManager = null;
		this.referenceAdapter = null;
		this.fileNameEditText = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		// Up navigation just finishes, setting no result.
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
	 * Opens the item's contextual menu on a tap; long presses are ignored.
	 */
	public class ReferenceClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			DialogFragment diagFrag = ItemContextualMenuDialog.create(position);
			// When create returns null, nothing is shown.
			if (diagFrag != null) {
				// The dialog is added under its class name as the fragment tag.
				diagFrag.show(PageReplacementEditPageReferencesActivity.this.getSupportFragmentManager(), ItemContextualMenuDialog.class.getName());
			}
		}

		@Override
		public void onLongItemClick(View view, int position) {
		}

		ReferenceClickListener() {}
	}
}
