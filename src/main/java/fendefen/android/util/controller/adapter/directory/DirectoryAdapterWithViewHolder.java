package fendefen.android.util.controller.adapter.directory;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.R;

/**
 * Class that creates an adapter that dynamically loads files from a default
 * directory. It must be set as the adapter for a RecyclerView to show the
 * content of that directory
 *
 */
public class DirectoryAdapterWithViewHolder extends RecyclerView.Adapter<DirectoryAdapterWithViewHolder.MyDirectoryArrayAdapterViewHolder> {

	/**
	 * Default directory containing files to be loaded dynamically
	 */
	protected File directory;

	/**
	 * Extension filter used to filter files in the default directory
	 */
	protected ExtensionFilter extensionFilter;

	/**
	 * Activity that uses this adapter
	 */
	protected Activity thisActivity;

	/**
	 * Resource layout file used to create list items
	 */
	protected int resource;
	
	protected List<String> files;

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param directory
	 *            Absolute file path to the default directory containing files
	 *            that this adapter will load dynamically
	 */
	public DirectoryAdapterWithViewHolder(Activity thisActivity, int resource, String directory) {
		this(thisActivity, resource, new File(directory), null);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param directory
	 *            Absolute file path to the default directory containing files
	 *            that this adapter will load dynamically
	 * @param filter
	 *            Extension filter to filter files to show or not
	 */
	public DirectoryAdapterWithViewHolder(Activity thisActivity, int resource, String directory, ExtensionFilter filter) {
		this(thisActivity, resource, new File(directory), filter);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param directory
	 *            Default directory containing files that this adapter will load
	 *            dynamically
	 */
	public DirectoryAdapterWithViewHolder(Activity thisActivity, int resource, File directory) {
		this(thisActivity, resource, directory, null);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param directory
	 *            Default directory containing files that this adapter will load
	 *            dynamically
	 * @param filter
	 *            Extension filter to filter files to show or not
	 */
	public DirectoryAdapterWithViewHolder(Activity thisActivity, int resource, File directory, ExtensionFilter filter) {
		// Validation happens at construction so a bad path fails at once. getFiles repeats the
		// checks because the directory can change afterwards.
		if (!directory.exists()) {
			throw new IllegalArgumentException(
					thisActivity.getString(R.string.file_directory_does_not_exist, directory.getAbsolutePath()));
		} else if (!directory.isDirectory()) {
			throw new IllegalArgumentException(
					thisActivity.getString(R.string.file_directory_is_not_directory, directory.getAbsolutePath()));
		} else if (!directory.canRead()) {
			throw new IllegalArgumentException(
					thisActivity.getString(R.string.file_directory_cannot_be_read, directory.getAbsolutePath()));
		}
		this.thisActivity = thisActivity;
		this.directory = directory;
		this.extensionFilter = filter;
		this.resource = resource;

		// files must be non-null before updateFiles. The runnable clears it first, and when
		// constructed off the UI thread the runnable is only posted, so getItemCount can read
		// files before loading finishes.
		this.files = new ArrayList<String>();
		updateFiles();
	}

	
	/**
	 * Never returns null. Every failure is logged and gives an empty list.
	 */
	private List<String> getFiles() {
		if (!directory.exists()) {
			String msg = thisActivity.getString(R.string.file_directory_does_not_exist, directory.getAbsolutePath());
			Log.e(getClass().getName(), msg);
			return new ArrayList<String>();
		} else if (!directory.isDirectory()) {
			String msg = thisActivity.getString(R.string.file_directory_is_not_directory, directory.getAbsolutePath());
			Log.e(getClass().getName(), msg);
			return new ArrayList<String>();
		} else if (!directory.canRead()) {
			String msg = thisActivity.getString(R.string.file_directory_cannot_be_read, directory.getAbsolutePath());
			Log.e(getClass().getName(), msg);
			return new ArrayList<String>();
		} else {
			// list() returns null on an I/O error even after the checks pass. Names come back in
			// no guaranteed order.
			String[] children = directory.list();
			if (children != null) {
				List<String> files = new ArrayList<String>();
				for (String fileTmp : children) {
					/* If there is no filter or it is accepted by it */
					if (extensionFilter == null || extensionFilter.checkExtension(fileTmp)) {
						files.add(fileTmp);
					}
				}
				return files;
			} else {
				String msg = thisActivity.getString(R.string.file_directory_children_is_null,
						directory.getAbsolutePath());
				Log.e(getClass().getName(), msg);
				return new ArrayList<String>();
			}
		}
	}

	public ExtensionFilter getExtensionFilter() {
		return extensionFilter;
	}

	/**
	 * pos must be in 0..getItemCount()-1, otherwise List.get throws.
	 */
	public String getItem(int pos) {
		return files.get(pos);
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
		// attachToRoot is false because RecyclerView adds the view itself. The parent is still
		// passed so the root element's layout params apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
		return new MyDirectoryArrayAdapterViewHolder(view);
	}

	/**
	 * Forces files to be loaded from the default directory
	 */
	public void updateFiles() {
		/*
		 * IMPORTANT: The use of notifyDataSetChanged() MUST be done from the
		 * main (UI) Thread, so it is done by this Runnable
		 */
		thisActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				/* Clearing previous list */
				files.clear();

				// The list is replaced on the UI thread, so getItem and binding always see one
				// complete listing.
				files = getFiles();

				// A full refresh is signalled because the new list is not compared with the old
				// one.
				notifyDataSetChanged();
			}
		});
	}

	public static class MyDirectoryArrayAdapterViewHolder extends RecyclerView.ViewHolder {
		protected TextView fileTextView;

		public MyDirectoryArrayAdapterViewHolder(View view) {
			super(view);
			// The item layout's root view must be a TextView, or this cast throws
			// ClassCastException.
			fileTextView = (TextView) view;
		}
	}
}
