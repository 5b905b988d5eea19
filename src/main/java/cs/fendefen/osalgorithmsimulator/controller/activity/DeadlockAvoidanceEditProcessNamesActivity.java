/*
 * Lets the user edit an ordered list of unique process names and save it under a typed file name.
 * The list comes from saved instance state, from the processes folder when the fileName extra is
 * set, or starts empty. One StringListAdapter holds it, and the RecyclerView, the save listener,
 * onSaveInstanceState and the public edit methods all share that instance. Each edit method checks
 * the position or the name's uniqueness, shows a toast when the check fails, and otherwise hands
 * the change to the adapter. Tapping a row opens a per-item menu dialog.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import storage.files.FileStore;
import app.ui.adapters.StringListAdapter;
import app.deadlock.ui.SaveProcessListClickListener;
import app.deadlock.ui.ShowCreateProcessNameDialogListener;
import app.ui.action.InvalidInputToastWatcher;
import app.simulator.dialog.ItemContextualMenuDialogFragment;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

public class DeadlockAvoidanceEditProcessNamesActivity extends AppCompatActivity {

    /**
     * Given an empty-list text view in onCreate, so that view can stand in for the list when there
     * are no names.
     */
    private EmptyRecyclerView processListView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The live list of names: every edit method, the save listener and onSaveInstanceState read or
     * change this same instance.
     */
    private StringListAdapter processAdapter;
    private EditText fileNameEditText;

    /**
     * The name is added only if no entry matches it by String.equals. That match is
     * case-sensitive, so "P1" and "p1" can both exist. A duplicate shows a toast and leaves the
     * list as it was.
     */
    public void addProcessName(String name) {
        boolean exists = false;
        for (String proc : processAdapter.getItems()) {
            if (proc.equals(name)) {
                exists = true;
                Toast.makeText(this, R.string.error_process_name_exists, Toast.LENGTH_LONG).show();
                break;
            }
        }
        if (!exists) {
            processAdapter.addItem(name);
        }
    }

    /**
     * Renames the entry at pos and keeps names unique. Entries equal to the old name are skipped
     * in the scan, so keeping the same name passes. With [P0, P1], setting pos 0 to "P0" is
     * accepted, but setting it to "P1" matches P1 and is refused.
     */
    public void updateProcessName(String name, int pos) {
        if (pos < 0 || pos > processAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_process_not_found, Toast.LENGTH_LONG).show();
            return;
        }

        String oldName = processAdapter.getItem(pos);
        boolean exists = false;
        for (String proc : processAdapter.getItems()) {
            if (proc.equals(name) && !proc.equals(oldName)) {
                exists = true;
                Toast.makeText(this, R.string.error_process_name_exists, Toast.LENGTH_LONG).show();
                break;
            }
        }

        if (!exists) {
            processAdapter.setItem(name, pos);
        }
    }

    /**
     * Plain accessors with no range check: pos goes straight to the adapter.
     */
    public String getProcessName(int pos) {
        return processAdapter.getItem(pos);
    }

    public int getProcessCount() {
        return processAdapter.getItemCount();
    }

    /**
     * An out-of-range pos shows the not-found toast and changes nothing. Otherwise the adapter
     * does the reordering.
     */
    public void moveProcessNameDown(int pos) {
        if (pos < 0 || pos > processAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_process_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        processAdapter.moveDown(pos);
    }

    /**
     * Same guard as moveProcessNameDown, then the adapter moves the entry the other way.
     */
    public void moveProcessNameUp(int pos) {
        if (pos < 0 || pos > processAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_process_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        processAdapter.moveUp(pos);
    }

    /**
     * After the same range guard, the adapter removes the entry.
     */
    public void removeProcessName(int pos) {
        if (pos < 0 || pos > processAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_process_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        processAdapter.removeItem(pos);
    }

    /**
     * On create
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The caller chooses the file through the "fileName" extra. Without it, and without saved
        // state, editing starts from an empty list.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deadlock_avoidance_process_names_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Define back button on actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get file resource
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");
        List<String> processNames;
        // Sources in priority order: saved instance state, then the named file, then a new empty
        // list.
        if (savedInstanceState != null) {
            // After a rotation the list goes on as the user left it, unsaved edits included
            processNames = savedInstanceState.getStringArrayList("processNames");
        } else if (fileName != null) {
            // Set to null first so the variable is definitely assigned when a catch branch runs,
            // as Java requires before it reaches the adapter.
            processNames = null;
            try {
                processNames = new FileStore().readStringListInProcessesDir(this, fileName);
                // A null or empty read is treated like a missing or malformed file: a toast, then
                // finish().
                if (processNames == null || processNames.isEmpty()) {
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
            // The fresh list is mutable, so the adapter can add names to it.
            processNames = new ArrayList<>();
        }

        // Initialize variables
        processAdapter = new StringListAdapter(this, processNames);

        // Initialize layout manager
        layoutManager = new LinearLayoutManager(this);

        // Initialize adapter
        processListView = findViewById(R.id.contentDeadlockAvoidanceProcessNamesProcessListRecyclerView);
        // A vertical linear layout with the default add, remove and move animations.
        processListView.setLayoutManager(layoutManager);
        processListView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        processListView.setEmptyView(findViewById(R.id.contentDeadlockAvoidanceProcessNamesProcessEmptyListTexView));
        processListView.setAdapter(processAdapter);

        // Initialize click events for processes in processListView
        processListView.addOnItemTouchListener(new RecyclerViewItemClickListener(
                this,
                processListView,
                new ProcessNameItemClickListener()));

        // Initialize edit text for file name
        fileNameEditText = findViewById(R.id.contentDeadlockAvoidanceProcessNamesFileNameEditText);
        if (fileName != null) {
            // The ".csv" extension is cut off before display. For "bank.csv", length 8 minus 4
            // gives substring(0, 4), which is "bank". Other names are shown unchanged.
            if (fileName.endsWith(".csv")) {
                fileNameEditText.setText(
                        fileName.substring(
                                0,
                                fileName.length() - 4));
            } else {
                fileNameEditText.setText(fileName);
            }
        }
        fileNameEditText.addTextChangedListener(new InvalidInputToastWatcher(this));

        // Set save file
        Button button = findViewById(R.id.contentDeadlockAvoidanceProcessNamesFileSaveButton);
        // The save listener gets the same adapter and edit text, so it can read the current list
        // and the typed name when pressed.
        button.setOnClickListener(new SaveProcessListClickListener(this, fileNameEditText, processAdapter));

        // Set create new process
        button = findViewById(R.id.contentDeadlockAvoidanceProcessNamesCreateProcessButton);
        // The create button only opens a dialog through the support fragment manager; nothing is
        // added here.
        button.setOnClickListener(new ShowCreateProcessNameDialogListener(getSupportFragmentManager()));
    }

    /**
     * Every menu title is recolored black, and the about item also gets an icon. Each condensed
     * title is read before setTitle and written back after it, so only the full title changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Set Coloured Text to each item
        for (int i = 0; i < menu.size(); i++) {

            // Get menu item
            MenuItem mi = menu.getItem(i);

            // Save item's condensed title
            CharSequence cs = mi.getTitleCondensed();

            // Check item's id
            if (menu.findItem(R.id.action_about).getItemId() == mi.getItemId()) {
                // About
                mi.setTitle(SpannableUtil.getColoredTextWithIcon(
                        this,
                        R.mipmap.ic_action_about_black,
                        mi.getTitle().toString(),
                        R.color.Black));
            } else {
                // Others
                mi.setTitle(SpannableUtil.getColoredText(
                        this,
                        mi.getTitle().toString(),
                        R.color.Black));
            }

            // Restore item condensed title
            mi.setTitleCondensed(cs);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy of the items is stored under "processNames", the key onCreate reads back.
        // Changing one key without the other would drop unsaved edits on rotation.
        outState.putStringArrayList("processNames", new ArrayList<>(processAdapter.getItems()));
    }

    @Override
    protected void onDestroy() {
        // App variables
        processListView = null;
        layoutManager = null;
        // View and adapter references are cleared before super.onDestroy().
        processAdapter = null;

        // View attributes
        fileNameEditText = null;

        super.onDestroy();
    }

    /**
     * Process item clicks
     *
     * @param item MenuItem
     * @return True if the item was handled, else the result from the parent
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Manage the given id
        int id = item.getItemId();

        // Back button
        if (id == android.R.id.home) {
            // The up button closes the screen without saving, so unsaved edits are discarded.
            finish();
            return true;

        } else if (id == R.id.action_about) {
            // About
            startActivity(new Intent(this, AboutActivity.class));
            // Opens the about screen and reports the item as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Process item listener
     */
    public class ProcessNameItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
        /**
         * An inner, non-static class, so it can reach this activity's support fragment manager.
         */
        ProcessNameItemClickListener() {}

        @Override
        public void onItemClick(View view, int position) {
            // Opens the item menu for the tapped position, tagged with the dialog's class name.
            // The null check only skips showing it.
            androidx.fragment.app.DialogFragment dialog =
                    ItemContextualMenuDialogFragment.newInstance(position);

            // Shows the dialog
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), ItemContextualMenuDialogFragment.class.getName());
            }
        }

        /**
         * Long presses are ignored.
         */
        @Override
        public void onLongItemClick(View view, int position) {

        }
    }
}
