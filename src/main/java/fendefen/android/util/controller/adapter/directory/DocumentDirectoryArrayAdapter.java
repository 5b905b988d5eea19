package fendefen.android.util.controller.adapter.directory;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import fendefen.android.util.R;

/**
 * {@link ArrayAdapter} that retrieves all the names of the files contained in a directory and
 * shows them on a {@link TextView}.
 * Another {@link TextView} with a different id can be set.
 * It is possible to add an {@link ExtensionFilter} to show only those files complying that condition.
 * Warning: this class uses a {@link ExtensionFilter} using the extension of the file directly
 * (ends with, contains...). Be careful to put conditions that fits in this scheme.
 * For instance, if you put "Directory_1" as {@link String} contained in the name of photos, the
 * extension filter ".jpg" will fail because the filter will try to find ".jpg" in the "Directory_1"
 * which is not a regex.
 */
public class DocumentDirectoryArrayAdapter extends ArrayAdapter<String> {

    protected DocumentFile directory;
    protected ExtensionFilter extensionFilter;
    protected Activity thisActivity;

    public DocumentDirectoryArrayAdapter(Activity thisActivity, int resource, DocumentFile directory) {
        this(thisActivity, resource, directory, null);
    }

    /**
     * Throws IllegalArgumentException only for a null directory or when either of the first two
     * checks fails. The read check is left to updateFiles, which only logs.
     */
    public DocumentDirectoryArrayAdapter(Activity thisActivity, int resource, DocumentFile directory,
                                         ExtensionFilter extensionFilter) {
        // Starts from a new empty list that the adapter fills through clear and add.
        super(thisActivity, resource, new ArrayList<String>());

        if ((directory == null)) {
            throw new IllegalArgumentException("Directory is null");
        } else if (! directory.exists() ||
                        ! directory.isDirectory()) {
            throw new IllegalArgumentException(
                directory.getName() + " does not exist or it is not a directory");
        } else {
            this.thisActivity = thisActivity;
            this.directory = directory;
            this.extensionFilter = extensionFilter;
            updateFiles();
        }

    }

    /**
     * Same as the constructor above, but textViewResourceId selects the TextView inside resource
     * that shows each name.
     */
    public DocumentDirectoryArrayAdapter(Activity thisActivity, int resource, int textViewResourceId,
                                         DocumentFile directory, ExtensionFilter extensionFilter) {
        super(thisActivity, resource, textViewResourceId, new ArrayList<String>());

        if ((directory == null)) {
            throw new IllegalArgumentException("Directory is null");
        } else if (! directory.exists() ||
                        ! directory.isDirectory()) {
            throw new IllegalArgumentException(
                directory.getName() + " does not exist or it is not a directory");
        } else {
            this.thisActivity = thisActivity;
            this.directory = directory;
            this.extensionFilter = extensionFilter;
            updateFiles();
        }

    }

    /**
     * @return optional {@link ExtensionFilter} to filter the files using their extension.
     */
    public ExtensionFilter getExtensionFilter() { return extensionFilter; }

    /**
     * Reloads the files from the directory on the UI thread and notifies the change.
     * This method should be called, for instance, after changing the {@link ExtensionFilter}.
     * If the {@link #directory} cannot be accessed, the problem is logged and the current
     * content is kept.
     */
    public void updateFiles() {
            // Runs at once when called on the UI thread and is posted otherwise. ArrayAdapter
            // content must only change on that thread.
            thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // On any failure below, nothing is cleared, so the previous names stay visible.
                if (directory == null) {
                    Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_does_not_exist, "null"));
                } else if (! directory.exists()) {
                    Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_does_not_exist, directory.getName()));
                } else if (! directory.isDirectory()) {
                    Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_is_not_directory, directory.getName()));
                } else if (! directory.canRead()) {
                    Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_cannot_be_read, directory.getName()));
                } else {
                    DocumentFile[] children = directory.listFiles();

                    if (children == null) {
                        Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_children_is_null, directory.getName()));
                    } else {

                        // Suppresses a notification for clear and for each add. The single
                        // notifyDataSetChanged at the end sends one update and turns
                        // notify-on-change back on.
                        setNotifyOnChange(false);
                        clear();

                        //Files not complying the filter are skipped without logging to avoid crowding the log
                        for (DocumentFile child : children) {
                            if (extensionFilter == null || extensionFilter.checkExtension(child.getName())) {
                                add(child.getName());
                            }
                        }

                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

}
