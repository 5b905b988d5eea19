package fendefen.android.util.controller.adapter.directory;

import android.app.Activity;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

import fendefen.android.util.R;

/**
 * Class that creates an adapter that dynamically loads files from a default
 * directory. It must be set as the adapter for a ListView to show the content
 * of that directory
 *
 */
public class DirectoryArrayAdapter extends ArrayAdapter<String> {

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
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param textViewResourceId
	 *            If this layout only needs a TextView to be defined, the
	 *            corresponding identifier is passed. In other case, this
	 *            parameter is ignored
	 * @param directory
	 *            Absolute file path to the default directory containing files
	 *            that this adapter will load dynamically
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, int textViewResourceId, String directory) {
		this(thisActivity, resource, textViewResourceId, new File(directory), null);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param textViewResourceId
	 *            If this layout only needs a TextView to be defined, the
	 *            corresponding identifier is passed. In other case, this
	 *            parameter is ignored
	 * @param directory
	 *            Absolute file path to the default directory containing files
	 *            that this adapter will load dynamically
	 * @param filter
	 *            Extension filter to filter files to show or not
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, int textViewResourceId, String directory,
			ExtensionFilter filter) {
		this(thisActivity, resource, textViewResourceId, new File(directory), filter);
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
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, String directory) {
		// Without a text view id, ArrayAdapter expects the item layout's root to be a TextView.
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
	 *            Default directory containing files that this adapter will load
	 *            dynamically
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, File directory) {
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
	 *            Absolute file path to the default directory containing files
	 *            that this adapter will load dynamically
	 * @param filter
	 *            Extension filter to filter files to show or not
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, String directory, ExtensionFilter filter) {
		this(thisActivity, resource, new File(directory), filter);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param textViewResourceId
	 *            If this layout only needs a TextView to be defined, the
	 *            corresponding identifier is passed. In other case, this
	 *            parameter is ignored
	 * @param directory
	 *            Default directory containing files that this adapter will load
	 *            dynamically
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, int textViewResourceId, File directory) {
		this(thisActivity, resource, textViewResourceId, directory, null);
	}

	/**
	 * Constructor
	 * 
	 * @param thisActivity
	 *            Activity that uses this adapter
	 * @param resource
	 *            Layout that represents each list item
	 * @param textViewResourceId
	 *            If this layout only needs a TextView to be defined, the
	 *            corresponding identifier is passed. In other case, this
	 *            parameter is ignored
	 * @param directory
	 *            Default directory containing files that this adapter will load
	 *            dynamically
	 * @param filter
	 *            Extension filter to filter files to show or not
	 */
	public DirectoryArrayAdapter(Activity thisActivity, int resource, int textViewResourceId, File directory,
			ExtensionFilter filter) {
		// The backing list must be modifiable, because the clear() and add() calls in updateFiles
		// would throw UnsupportedOperationException on a fixed-size list.
		super(thisActivity, resource, textViewResourceId, new ArrayList<String>());
		// Only existence and type are checked here. An unreadable directory passes, and
		// updateFiles then only logs it.
		if ((!directory.exists()) || (!directory.isDirectory())) {
			throw new IllegalArgumentException(
					directory.getAbsolutePath() + " does not exist or it is not a directory");
		}
		this.thisActivity = thisActivity;
		this.directory = directory;
		this.extensionFilter = filter;
		// runOnUiThread runs the refresh at once on the UI thread and otherwise posts it, so the
		// adapter may still be empty when the constructor returns.
		updateFiles();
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
	public DirectoryArrayAdapter(Activity thisActivity, int resource, File directory, ExtensionFilter filter) {
		// Same validation as the constructor that takes a text view id, but here the layout root
		// itself must be a TextView.
		super(thisActivity, resource, new ArrayList<String>());
		if ((!directory.exists()) || (!directory.isDirectory())) {
			throw new IllegalArgumentException(
					directory.getAbsolutePath() + " does not exist or it is not a directory");
		}
		this.thisActivity = thisActivity;
		this.directory = directory;
		this.extensionFilter = filter;
		updateFiles();
	}

	public ExtensionFilter getExtensionFilter() {
		return extensionFilter;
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
				// The checks repeat because the directory may disappear or change after
				// construction. On any failure the current items are kept and only a log line is
				// written.
				if (!directory.exists()) {
					String msg = thisActivity.getString(R.string.file_directory_does_not_exist,
							directory.getAbsolutePath());
					// Inside the Runnable, getClass() is the anonymous Runnable's class, not the
					// adapter's, so that name becomes the log tag.
					Log.e(getClass().getName(), msg);
				} else if (!directory.isDirectory()) {
					String msg = thisActivity.getString(R.string.file_directory_is_not_directory,
							directory.getAbsolutePath());
					Log.e(getClass().getName(), msg);
				} else if (!directory.canRead()) {
					String msg = thisActivity.getString(R.string.file_directory_cannot_be_read,
							directory.getAbsolutePath());
					Log.e(getClass().getName(), msg);
				} else {
					// list() can return null for an I/O error despite the checks above, and names
					// come in no guaranteed order.
					String[] children = directory.list();
					if (children != null) {
						/*
						 * We set this flag in order to update the view only after
						 * all elements are loaded
						 */
						setNotifyOnChange(false);
						/* Removing current children */
						clear();
						// ArrayAdapter's notifyDataSetChanged, called after this loop, also turns
						// notify-on-change back on, so later single add or remove calls refresh
						// the view again.
						for (String fileTmp : children) {
							/* If there is no filter or it is accepted by it */
							if (extensionFilter == null || extensionFilter.checkExtension(fileTmp)) {
								// Names are added in listing order, and the adapter does no
								// sorting.
								add(fileTmp);
							}
						}
						/* Now, all elements have been added so the view is notified */
						notifyDataSetChanged();
					} else {
						String msg = thisActivity.getString(R.string.file_directory_children_is_null,
								directory.getAbsolutePath());
						Log.e(getClass().getName(), msg);
					}
				}
			}
		});
	}
}
