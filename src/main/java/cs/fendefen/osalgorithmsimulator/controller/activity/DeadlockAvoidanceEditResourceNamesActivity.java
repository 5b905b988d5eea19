/*
 * Lets the user edit an ordered list of unique resource names and save it under a typed file name.
 * The list is taken from saved instance state, from the resources folder when a fileName extra is
 * given, or starts empty. A single StringListAdapter holds it and is shared by the RecyclerView,
 * the save listener, onSaveInstanceState and the public edit methods. Those methods check a
 * position or a name's uniqueness, show a toast when the check fails, and otherwise delegate to
 * the adapter. Tapping a row opens ResourceItemMenuDialog for it.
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
import app.deadlock.ui.SaveResourceListClickListener;
import app.deadlock.ui.ShowCreateResourceNameDialogListener;
import app.ui.action.InvalidInputToastWatcher;
import app.simulator.dialog.ResourceItemMenuDialog;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

public class DeadlockAvoidanceEditResourceNamesActivity extends AppCompatActivity {

    /**
     * Gets an empty-list text view in onCreate, which can be shown in place of the list when there
     * are no names.
     */
    private EmptyRecyclerView resourceListView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The one list of resource names, read and changed by the edit methods, the save listener and
     * onSaveInstanceState.
     */
    private StringListAdapter resourceAdapter;
    private EditText fileNameEditText;

    /**
     * Refuses any name already present by case-sensitive String.equals, with a toast; otherwise
     * the adapter appends nothing else, just this name.
     */
    public void addResourceName(String name) {
        boolean exists = false;
        for (String res : resourceAdapter.getItems()) {
            if (res.equals(name)) {
                exists = true;
                Toast.makeText(this, R.string.error_resource_name_exists, Toast.LENGTH_LONG).show();
                break;
            }
        }
        if (!exists) {
            resourceAdapter.addItem(name);
        }
    }

    /**
     * Entries equal to the name being replaced are skipped, so re-entering the current name is
     * allowed. With [R0, R1], setting pos 1 to "R1" passes, while setting it to "R0" hits R0 and
     * is refused with a toast.
     */
    public void updateResourceName(String name, int pos) {
        if (pos < 0 || pos > resourceAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }

        String oldName = resourceAdapter.getItem(pos);
        boolean exists = false;
        for (String res : resourceAdapter.getItems()) {
            if (res.equals(name) && !res.equals(oldName)) {
                exists = true;
                Toast.makeText(this, R.string.error_resource_name_exists, Toast.LENGTH_LONG).show();
                break;
            }
        }

        if (!exists) {
            resourceAdapter.setItem(name, pos);
        }
    }

    /**
     * No range check here; the adapter receives pos unchanged.
     */
    public String getResourceName(int pos) {
        return resourceAdapter.getItem(pos);
    }

    public int getResourceCount() {
        return resourceAdapter.getItemCount();
    }

    /**
     * A position outside the guard shows the not-found toast and returns. Otherwise the adapter
     * moves the entry.
     */
    public void moveResourceNameDown(int pos) {
        if (pos < 0 || pos > resourceAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        resourceAdapter.moveDown(pos);
    }

    /**
     * Same guard, then the adapter moves the entry in the other direction.
     */
    public void moveResourceNameUp(int pos) {
        if (pos < 0 || pos > resourceAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        resourceAdapter.moveUp(pos);
    }

    /**
     * Guarded the same way before the adapter removes the entry.
     */
    public void removeResourceName(int pos) {
        if (pos < 0 || pos > resourceAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        resourceAdapter.removeItem(pos);
    }

    /**
     * On create
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The file to edit arrives in the "fileName" extra. Without saved state or that extra, the
        // list starts empty.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deadlock_avoidance_resource_names_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Define back button on actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get file resource
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");
        List<String> resourceNames;
        // Priority: saved instance state first, then the file, then a new empty list.
        if (savedInstanceState != null) {
            // After a rotation the list goes on as the user left it, unsaved edits included
            resourceNames = savedInstanceState.getStringArrayList("resourceNames");
        } else if (fileName != null) {
            // Assigned null up front so the variable is definitely assigned after either catch, as
            // Java demands before the adapter is built.
            resourceNames = null;
            try {
                resourceNames = new FileStore().readStringListInResourcesDir(this, fileName);
                // A null or empty file is handled like a missing or unreadable one: a toast, then
                // finish().
                if (resourceNames == null || resourceNames.isEmpty()) {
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
            // A mutable empty list, so new names can be added to it.
            resourceNames = new ArrayList<>();
        }

        // Initialize variables
        resourceAdapter = new StringListAdapter(this, resourceNames);

        // Initialize layout manager
        layoutManager = new LinearLayoutManager(this);

        // Initialize adapter
        resourceListView = findViewById(R.id.contentDeadlockAvoidanceResourceNamesResourceListRecyclerView);
        // Vertical layout with the default item animations.
        resourceListView.setLayoutManager(layoutManager);
        resourceListView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        resourceListView.setEmptyView(findViewById(R.id.contentDeadlockAvoidanceResourceNamesResourceEmptyListTexView));
        resourceListView.setAdapter(resourceAdapter);

        // Initialize click events for resources in resourceListView
        resourceListView.addOnItemTouchListener(new RecyclerViewItemClickListener(
                this,
                resourceListView,
                new ResourceNameItemClickListener()));

        // Initialize edit text for file name
        fileNameEditText = findViewById(R.id.contentDeadlockAvoidanceResourceNamesFileNameEditText);
        if (fileName != null) {
            // Drops a trailing ".csv" for display. "cpu.csv" has length 7, and substring(0, 3)
            // gives "cpu". Any other name is shown as is.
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
        Button button = findViewById(R.id.contentDeadlockAvoidanceResourceNamesFileSaveButton);
        // Given the same adapter and edit text, so a press can read the current names and the
        // typed file name.
        button.setOnClickListener(new SaveResourceListClickListener(this, fileNameEditText, resourceAdapter));

        // Set create new resource
        button = findViewById(R.id.contentDeadlockAvoidanceResourceNamesCreateResourceButton);
        // Only opens the creation dialog through the support fragment manager.
        button.setOnClickListener(new ShowCreateResourceNameDialogListener(getSupportFragmentManager()));
    }

    /**
     * Menu titles are recolored black, and the about item gets an icon. The condensed title is
     * saved before setTitle and put back after it, leaving it unchanged.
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
        // Copies the names under "resourceNames", the key onCreate reads back. The two keys must
        // stay equal or edits are lost on rotation.
        outState.putStringArrayList("resourceNames", new ArrayList<>(resourceAdapter.getItems()));
    }

    @Override
    protected void onDestroy() {
        // App variables
        resourceListView = null;
        layoutManager = null;
        // References are dropped before super.onDestroy().
        resourceAdapter = null;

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
            // The up button closes without saving; unsaved edits are lost.
            finish();
            return true;

        } else if (id == R.id.action_about) {
            // About
            startActivity(new Intent(this, AboutActivity.class));
            // Starts the about screen and marks the item as handled.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Resources item listener
     */
    public class ResourceNameItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
        /**
         * An inner class, so it can use this activity's support fragment manager.
         */
        ResourceNameItemClickListener() {}

        @Override
        public void onItemClick(View view, int position) {
            // Builds the menu dialog for the tapped position. It is shown, tagged with its class
            // name, only when non-null.
            androidx.fragment.app.DialogFragment dialog = ResourceItemMenuDialog.newInstance(position);

            // Shows the dialog
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), ResourceItemMenuDialog.class.getName());
            }
        }

        /**
         * Long presses do nothing.
         */
        @Override
        public void onLongItemClick(View view, int position) {

        }
    }
}
