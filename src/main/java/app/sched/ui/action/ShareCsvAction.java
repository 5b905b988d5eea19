package app.sched.ui.action;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.R;

import app.ui.action.ShareFileListener;
import app.storage.StorageDirectories;

import java.io.File;

/**
 * Share action for dataset files. It supplies the storage location, title and CSV media type that
 * ShareFileListener uses.
 */
public class ShareCsvAction extends ShareFileListener {

  /**
   * Create an object for sharing a dataset file.
   *
   * @param activity Activity for sharing the file item.
   * @param fileName Name of the file to share.
   * @param dialog   Dialog from which the action is started.
   */
  public ShareCsvAction(Activity activity, String fileName, DialogFragment dialog) {
    super(activity, fileName, dialog);
  }

  @Override
  protected File getFile() {
    return StorageDirectories.getCpuSchedulingDir(this.activity);
  }

  @Override
  protected int getTitleResId() {
    return R.string.action_share_dataset_file;
  }

  @Override
  protected String getMimeType() {
    // Matches the ".csv" extension that dataset files get when they are saved.
    return "text/csv";
  }
}
