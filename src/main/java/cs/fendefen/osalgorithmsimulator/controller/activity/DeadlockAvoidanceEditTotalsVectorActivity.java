/*
 * Lets the user edit an ordered vector of integer totals and save it under a typed file name.
 * Unlike the name screens, values are not checked for uniqueness, so repeats are allowed. The
 * vector is restored from saved state, read from the totals folder when a fileName extra is given,
 * or starts empty. A TotalsListAdapter is shared by the list view, the save listener,
 * onSaveInstanceState and the public edit methods, which range-check positions before delegating.
 * Tapping a row opens TotalsVectorItemMenuDialog.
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
import app.ui.adapters.TotalsListAdapter;
import app.deadlock.ui.SaveTotalsVectorClickListener;
import app.deadlock.ui.ShowCreateResourceValueDialogListener;
import app.ui.action.InvalidInputToastWatcher;
import app.simulator.dialog.TotalsVectorItemMenuDialog;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.emptyrecyclerview.EmptyRecyclerView;
import fendefen.android.util.view.util.spannable.SpannableUtil;

public class DeadlockAvoidanceEditTotalsVectorActivity extends AppCompatActivity {

    /**
     * Receives an empty-list text view in onCreate for when the vector has no values.
     */
    private EmptyRecyclerView totalsListView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The live vector, shared by every edit method, the save listener and onSaveInstanceState.
     */
    private TotalsListAdapter totalsAdapter;
    private EditText fileNameEditText;

    /**
     * No duplicate or range check: any Integer goes straight to the adapter, so a vector of [3, 3]
     * is accepted.
     */
    public void addTotal(Integer number) {
        totalsAdapter.add(number);
    }

    /**
     * An out-of-range pos shows the resource-not-found toast and returns. Otherwise the value at
     * pos is replaced.
     */
    public void updateTotal(Integer number, int pos) {
        if (pos < 0 || pos > totalsAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        totalsAdapter.replace(number, pos);
    }

    /**
     * No range check; pos is passed to the adapter unchanged.
     */
    public Integer getTotal(int pos) {
        return totalsAdapter.getItem(pos);
    }

    public int getTotalCount() {
        return totalsAdapter.getItemCount();
    }

    /**
     * Same guard as updateTotal before the adapter reorders.
     */
    public void moveTotalDown(int pos) {
        if (pos < 0 || pos > totalsAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        totalsAdapter.moveDown(pos);
    }

    /**
     * Guarded the same way, then moved in the other direction.
     */
    public void moveTotalUp(int pos) {
        if (pos < 0 || pos > totalsAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        totalsAdapter.moveUp(pos);
    }

    /**
     * After the guard, the adapter removes the value.
     */
    public void removeTotal(int pos) {
        if (pos < 0 || pos > totalsAdapter.getItemCount()) {
            Toast.makeText(this, R.string.error_resource_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        totalsAdapter.remove(pos);
    }

    /**
     * On create
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "fileName" extra names the totals file. With no extra and no saved state, the vector
        // starts empty.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deadlock_avoidance_totals_vector_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Define back button on actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get file resource
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");
        List<Integer> totalList;
        // Saved instance state takes precedence over the file, and a new empty list is the
        // fallback.
        if (savedInstanceState != null) {
            // After a rotation the list goes on as the user left it, unsaved edits included
            totalList = savedInstanceState.getIntegerArrayList("totals");
        } else if (fileName != null) {
            // Set to null so the variable is definitely assigned after a catch, as Java requires.
            totalList = null;
            try {
                totalList = new FileStore().readIntListInTotalsDir(this, fileName);
                // A null or empty vector is treated like a missing or malformed file: a toast,
                // then finish().
                if (totalList == null || totalList.isEmpty()) {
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
            // A mutable empty list, so values can be added.
            totalList = new ArrayList<>();
        }

        // Initialize variables
        totalsAdapter = new TotalsListAdapter(this, totalList);

        // Initialize layout manager
        layoutManager = new LinearLayoutManager(this);

        // Initialize adapter
        totalsListView = findViewById(R.id.contentDeadlockAvoidanceTotalsVectorResourceListRecyclerView);
        // Vertical layout with default item animations.
        totalsListView.setLayoutManager(layoutManager);
        totalsListView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        totalsListView.setEmptyView(findViewById(R.id.contentDeadlockAvoidanceTotalsVectorResourceEmptyListTexView));
        totalsListView.setAdapter(totalsAdapter);

        // Initialize click events for resources in totalsListView
        totalsListView.addOnItemTouchListener(new RecyclerViewItemClickListener(
                this,
                totalsListView,
                new TotalsVectorItemClickListener()));

        // Initialize edit text for file name
        fileNameEditText = findViewById(R.id.contentDeadlockAvoidanceTotalsVectorFileNameEditText);
        if (fileName != null) {
            // Strips ".csv" before display. "max.csv" has length 7, so substring(0, 3) gives
            // "max".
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
        Button button = findViewById(R.id.contentDeadlockAvoidanceTotalsVectorFileSaveButton);
        // Gets the adapter and edit text so a press can read the current values and the typed
        // name.
        button.setOnClickListener(new SaveTotalsVectorClickListener(this, fileNameEditText, totalsAdapter));

        // Set create new resource
        button = findViewById(R.id.contentDeadlockAvoidanceTotalsVectorCreateResourceButton);
        // Opens the value-creation dialog through the support fragment manager.
        button.setOnClickListener(new ShowCreateResourceValueDialogListener(getSupportFragmentManager()));
    }

    /**
     * Titles are recolored black, and the about item also gets an icon. The condensed title is
     * kept across setTitle.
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
        // The values from getValues are copied under "totals" and read back by getIntegerArrayList
        // in onCreate. Both places must use the same key.
        outState.putIntegerArrayList("totals", new ArrayList<>(totalsAdapter.getValues()));
    }

    @Override
    protected void onDestroy() {
        // App variables
        totalsListView = null;
        layoutManager = null;
        // References are released before super.onDestroy().
        totalsAdapter = null;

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
            // Closes without saving; unsaved edits are lost.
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
     * Total vector item listener
     */
    public class TotalsVectorItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {
        /**
         * An inner class, so the listener can use the activity's support fragment manager.
         */
        TotalsVectorItemClickListener() {}

        @Override
        public void onItemClick(View view, int position) {
            // Shows the per-item menu for the tapped position, tagged with the dialog's class
            // name, when the dialog is non-null.
            androidx.fragment.app.DialogFragment dialog = TotalsVectorItemMenuDialog.newInstance(position);

            // Shows the dialog
            if (dialog != null) {
                dialog.show(getSupportFragmentManager(), TotalsVectorItemMenuDialog.class.getName());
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
