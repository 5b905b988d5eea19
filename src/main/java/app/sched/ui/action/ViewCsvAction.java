/*
 * Fills in the three hooks of ViewFileListener for a CSV data set file: the directory returned by
 * StorageDirectories.getCpuSchedulingDir for the action's activity, the share-dataset title
 * string, and the text/csv media type. The constructor only forwards its three arguments to the
 * superclass.
 */
package app.sched.ui.action;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.R;

import app.ui.action.ViewFileListener;
import app.storage.StorageDirectories;

import java.io.File;

/**
 * ViewFileListener subclass with the same location, title and media type as ShareCsvAction.
 */
public class ViewCsvAction extends ViewFileListener {

  /**
   * Create an object for viewing a dataset file.
   *
   * @param activity Activity for viewing the file item.
   * @param fileName Name of the file to view.
   * @param dialog   Dialog from which the action is started.
   */
  public ViewCsvAction(Activity activity, String fileName, DialogFragment dialog) {
    super(activity, fileName, dialog);
  }

  @Override
  protected File getFile() {
    // The location comes from StorageDirectories for the action's activity.
    return StorageDirectories.getCpuSchedulingDir(this.activity);
  }

  @Override
  protected int getTitleResId() {
    // Title resource handed to the superclass; it is the same string resource used by
    // ViewDatasetCsvListener.
    return R.string.action_share_dataset_file;
  }

  @Override
  protected String getMimeType() {
    // Media type reported for the file, fixed for every instance.
    return "text/csv";
  }
}
