/*
 * Lets the user pick a page reference file and returns its name to the calling activity. The
 * screen lists files with a .csv extension from the page replacement storage directory, and an
 * observer on that directory, started in onCreate and stopped in onDestroy, updates the adapter
 * while the activity exists. Tapping a file sets RESULT_OK with its name in the "selectedFile"
 * extra and finishes; up navigation finishes with RESULT_CANCELED.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.StorageDirectories;

import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.adapter.directory.AllowExtensionFilter;
import fendefen.android.util.controller.adapter.directory.DirectoryAdapterWithViewHolder;
import fendefen.android.util.controller.fileobserver.UpdateDirectoryAdapterWithViewHolderFileObserver;
import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

public class PageReplacementFileSelectionActivity extends AppCompatActivity {
	private EmptyRecyclerView fileList;
	private RecyclerView.LayoutManager layoutManager;
	private DirectoryAdapterWithViewHolder directoryAdapter;
	/**
	 * Started at the end of onCreate and stopped in onDestroy before the field is cleared.
	 */
	private UpdateDirectoryAdapterWithViewHolderFileObserver fileObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_replacement_file_selection);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		File directory = StorageDirectories.getPageReplacementDir(this);
		// Only names with the .csv extension are listed.
		List<String> allowExtensions = new ArrayList<>();
		allowExtensions.add(".csv");
		AllowExtensionFilter filter = new AllowExtensionFilter(allowExtensions);
		this.directoryAdapter = new DirectoryAdapterWithViewHolder(this, android.R.layout.simple_list_item_1, directory, filter);
		this.layoutManager = new LinearLayoutManager(this);
		this.fileList = findViewById(R.id.pageReplacementFileSelectionRecyclerView);
		this.fileList.setLayoutManager(this.layoutManager);
		this.fileList.setItemAnimator(new DefaultItemAnimator());
		this.fileList.setEmptyView(findViewById(R.id.pageReplacementFileSelectionEmptyListView));
		this.fileList.setAdapter(this.directoryAdapter);
		this.fileList.addOnItemTouchListener(new RecyclerViewItemClickListener(this, this.fileList, new FileClickListener()));
		// Keep the list in sync with changes in the directory
		this.fileObserver = new UpdateDirectoryAdapterWithViewHolderFileObserver(directory, this.directoryAdapter, this.directoryAdapter.getExtensionFilter());
		this.fileObserver.startWatching();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Same title styling as the edit screen: black titles, an icon for the about entry, and
		// each condensed title restored after setTitle.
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
	protected void onDestroy() {
		// Stopped first, so directory events no longer reach the adapter once the fields below are
		// cleared.
		this.fileObserver.stopWatching();
		this.fileObserver = null;
		this.fileList = null;
		this.layoutManager = null;
		this.directoryAdapter = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			// An empty intent with RESULT_CANCELED tells the caller that no file was chosen.
			setResult(Activity.RESULT_CANCELED, new Intent());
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

	public class FileClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			PageReplacementFileSelectionActivity activity = PageReplacementFileSelectionActivity.this;
			// The adapter gives the file name at the tapped position; this string is what the
			// caller receives.
			String fileName = activity.directoryAdapter.getItem(position);
			Intent result = new Intent();
			// The caller reads the chosen name from the result intent under this key.
			result.putExtra("selectedFile", fileName);
			// The result must be set before finish so it is delivered when the activity closes.
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		}

		@Override
		public void onLongItemClick(View view, int position) {
		}

		FileClickListener() {}
	}
}
