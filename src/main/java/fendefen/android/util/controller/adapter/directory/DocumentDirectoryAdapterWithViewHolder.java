package fendefen.android.util.controller.adapter.directory;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.R;

/**
 * {@link RecyclerView.Adapter} that retrieves all the names of the files contained in a directory and
 * shows them on a {@link TextView}.
 * It is possible to add an {@link ExtensionFilter} to show only those files complying that condition.
 * Warning: this class uses a {@link ExtensionFilter} using the extension of the file directly
 * (ends with, contains...). Be careful to put conditions that fits in this scheme.
 * For instance, if you put "Directory_1" as {@link String} contained in the name of photos, the
 * extension filter ".jpg" will fail because the filter will try to find ".jpg" in the "Directory_1"
 * which is not a regex.
 * The files in the directory are loaded when the {@link DocumentDirectoryAdapterWithViewHolder}
 * is created; {@link #updateFiles} reloads them.
 */
public class DocumentDirectoryAdapterWithViewHolder extends RecyclerView.Adapter<DocumentDirectoryAdapterWithViewHolder.MyDirectoryArrayAdapterViewHolder> {

    protected DocumentFile directory;
    protected ExtensionFilter extensionFilter;
    protected List<String> files;
    protected Activity thisActivity;
    protected int resource;

    public DocumentDirectoryAdapterWithViewHolder(Activity activity, int resource, DocumentFile directory) { this(activity, resource, directory, null); }

    /**
     * Throws IllegalArgumentException with a localized message if the directory is null or fails
     * any of the four checks, so an instance never starts with a directory rejected here.
     */
    public DocumentDirectoryAdapterWithViewHolder(Activity activity, int resource, DocumentFile directory, ExtensionFilter extensionFilter) {

        if (directory == null) {
            throw new IllegalArgumentException(activity.getString(R.string.file_directory_does_not_exist, "null"));
        } else if (! directory.exists()) {
            throw new IllegalArgumentException(activity.getString(R.string.file_directory_does_not_exist, directory.getName()));
        } else if (! directory.isDirectory()) {
            throw new IllegalArgumentException(activity.getString(R.string.file_directory_is_not_directory, directory.getName()));
        } else if (! directory.canRead()) {
            throw new IllegalArgumentException(activity.getString(R.string.file_directory_cannot_be_read, directory.getName()));
        } else {
            this.thisActivity = activity;
            this.directory = directory;
            this.extensionFilter = extensionFilter;
            this.resource = resource;
            // The list must exist before updateFiles, because the runnable clears it.
            // runOnUiThread runs at once on the UI thread and posts otherwise, so the items may
            // not be loaded when the constructor returns.
            this.files = new ArrayList<>();
            updateFiles();
        }

    }

    /**
     * Repeats the constructor checks on every reload. A failure is logged and yields a new empty
     * list instead of throwing, so a reload never crashes the adapter.
     */
    private List<String> getFiles() {

        if (directory == null) {
            Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_does_not_exist, "null"));
            return new ArrayList<>();
        } else if (! directory.exists()) {
            Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_does_not_exist, directory.getName()));
            return new ArrayList<>();
        } else if (! directory.isDirectory()) {
            Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_is_not_directory, directory.getName()));
            return new ArrayList<>();
        } else if (! directory.canRead()) {
            Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_cannot_be_read, directory.getName()));
            return new ArrayList<>();
        } else {

            // A null array is logged and shown as an empty list.
            DocumentFile[] children = directory.listFiles();

            if (children == null) {
                Log.e(getClass().getName(), thisActivity.getString(R.string.file_directory_children_is_null, directory.getName()));
                return new ArrayList<>();
            } else {

                List<String> result = new ArrayList<>();

                //Files not complying the filter are skipped without logging to avoid crowding the log
                for (DocumentFile child : children) {
                    // A null filter accepts every entry. The filter receives the same string that
                    // is stored and displayed.
                    if (extensionFilter == null || extensionFilter.checkExtension(child.getName())) {
                        result.add(child.getName());
                    }
                }

                return result;
            }

        }
    }

    /**
     * @return optional {@link ExtensionFilter} to filter the files using their extension.
     */
    public ExtensionFilter getExtensionFilter() { return extensionFilter; }

    public String getItem(int position) {
        // There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MyDirectoryArrayAdapterViewHolder holder, int position) {
        String file = files.get(position);
        holder.fileTextView.setText(file);
    }

    @Override
    public MyDirectoryArrayAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);

        return new MyDirectoryArrayAdapterViewHolder(view);
    }

    /**
     * Reloads the {@link List} of files from the directory on the UI thread and notifies the change.
     * This method should be called, for instance, after changing the {@link ExtensionFilter}.
     * If the {@link #directory} cannot be accessed, the problem is logged and the list becomes empty.
     */
    public void updateFiles() {

        thisActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                files.clear();
                // The field is replaced, not refilled. Binding and getItem read the field, so they
                // see the new list once it is assigned.
                files = getFiles();
                // Notifies on the UI thread only after the new list is in place, so the views are
                // rebuilt from the current data.
                notifyDataSetChanged();
            }
        });
    }

    public static class MyDirectoryArrayAdapterViewHolder extends RecyclerView.ViewHolder {

        protected TextView fileTextView;

        public MyDirectoryArrayAdapterViewHolder(View itemView) {
            super(itemView);

            // The root of the inflated resource must be a TextView, or this cast throws
            // ClassCastException.
            fileTextView = (TextView) itemView;
        }
    }
}
