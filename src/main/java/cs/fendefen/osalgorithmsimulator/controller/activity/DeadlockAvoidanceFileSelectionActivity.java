/*
 * Lists the .csv files of one storage directory, picked by the int "directory" extra, and returns
 * the tapped file's name to the activity that started it. onCreate builds a
 * DirectoryAdapterWithViewHolder over that directory with an extension filter, attaches it to an
 * EmptyRecyclerView that has a placeholder view, and starts an
 * UpdateDirectoryAdapterWithViewHolderFileObserver on the same directory, adapter and filter.
 * onDestroy stops the observer. A tap finishes with RESULT_OK and a "selectedFile" extra, and Up
 * finishes with RESULT_CANCELED.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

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
import app.storage.StorageDirectories;

public class DeadlockAvoidanceFileSelectionActivity extends AppCompatActivity {
    /**
     * The adapter and the observer are created in onCreate and released in onDestroy;
     * directoryAdapter is also read by the inner click listener.
     */
    private EmptyRecyclerView fileRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DirectoryAdapterWithViewHolder directoryAdapter;
    private UpdateDirectoryAdapterWithViewHolderFileObserver fileObserver;

    // Maps the directory id passed in the intent to its storage directory; null for unknown ids
    private File getDirectory(final int directoryId) {
        File file = null;

        switch (directoryId) {
            case 1:
                file = StorageDirectories.getResourcesDir(this);
                break;
            case 2:
                file = StorageDirectories.getProcessesDir(this);
                break;
            case 3:
                file = StorageDirectories.getTotalsDir(this);
                break;
            case 4:
                file = StorageDirectories.getMaximumDir(this);
                break;
            case 5:
                file = StorageDirectories.getAllocatedDir(this);
                break;
        }

        return file;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deadlock_avoidance_file_selection);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        final Intent intent = getIntent();
        // A missing extra gives -1, which matches no case in getDirectory, so directory is null;
        // an extra of 3, for example, picks the totals directory.
        final int directoryId = intent.getIntExtra("directory", -1);
        final File directory = this.getDirectory(directoryId);

        // Only names with the ".csv" extension are let through to the list.
        List<String> allowedExtensions = new ArrayList<>();
        allowedExtensions.add(".csv");
        AllowExtensionFilter allowExtensionFilter = new AllowExtensionFilter(allowedExtensions);

        directoryAdapter = new DirectoryAdapterWithViewHolder(this, android.R.layout.simple_list_item_1, directory, allowExtensionFilter);
        layoutManager = new LinearLayoutManager(this);

        fileRecyclerView = findViewById(R.id.deadlockAvoidanceFileSelectionRecyclerView);
        fileRecyclerView.setLayoutManager(layoutManager);
        fileRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The placeholder view is handed to the EmptyRecyclerView for the case where the adapter
        // has no items.
        fileRecyclerView.setEmptyView(findViewById(R.id.deadlockAvoidanceFileSelectionEmptyListView));
        fileRecyclerView.setAdapter(directoryAdapter);
        // Taps on list rows are turned into onItemClick calls on the inner listener, with the
        // row's adapter position.
        fileRecyclerView.addOnItemTouchListener(new RecyclerViewItemClickListener(this, fileRecyclerView, new DirectoryItemClickListener()));

        // The observer is built after the adapter and gets the adapter's own filter, so it works
        // with the same extension rule the list uses.
        this.fileObserver = new UpdateDirectoryAdapterWithViewHolderFileObserver(directory, directoryAdapter, directoryAdapter.getExtensionFilter());
        this.fileObserver.startWatching();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Each menu item gets a title recolored black, and the about item also gets an icon.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            // The condensed title is kept so it can be put back once the full title has been
            // replaced.
            final CharSequence titleCondensed = menuItem.getTitleCondensed();


            final MenuItem aboutMenuItem = menu.findItem(R.id.action_about);

            if (aboutMenuItem.getItemId() == menuItem.getItemId()) {
                menuItem.setTitle(
                        SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, menuItem.getTitle().toString(), R.color.Black));
            } else {
                menuItem.setTitle(SpannableUtil.getColoredText(this, menuItem.getTitle().toString(), R.color.Black));
            }

            menuItem.setTitleCondensed(titleCondensed);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The observer must be stopped while the field still holds it; nulling it first would
        // leave it watching with no way to reach it.
        this.fileObserver.stopWatching();

        this.fileObserver = null;
        this.fileRecyclerView = null;
        this.layoutManager = null;
        this.directoryAdapter = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        // Up reports RESULT_CANCELED with an empty intent, so the caller gets no "selectedFile".
        if (id == android.R.id.home) {
            final Intent returnIntent = new Intent();
            this.setResult(RESULT_CANCELED, returnIntent);
            this.finish();
            return true;
        } else if (id == R.id.action_about) {
            final Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's directoryAdapter and
     * finish it.
     */
    public class DirectoryItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
        DirectoryItemClickListener() {
        }

        @Override
        public void onItemClick(final View view, final int position) {
            final DeadlockAvoidanceFileSelectionActivity currentActivity = DeadlockAvoidanceFileSelectionActivity.this;
            // The adapter item at the tapped position is a file name string, and it is returned
            // as-is under "selectedFile".
            final String fileName = currentActivity.directoryAdapter.getItem(position);

            final Intent returnIntent = new Intent();
            returnIntent.putExtra("selectedFile", fileName);
            currentActivity.setResult(RESULT_OK, returnIntent);
            currentActivity.finish();
        }

        /**
         * Long presses are ignored, so only a normal tap selects a file.
         */
        @Override
        public void onLongItemClick(final View view, final int position) {
            // Do nothing
        }
    }
}
