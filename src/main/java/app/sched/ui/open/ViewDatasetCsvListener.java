/*
 * ViewFileListener subclass whose hooks give the contiguous memory directory from
 * StorageDirectories, the share-dataset title string and the text/csv media type. The constructor
 * forwards its arguments unchanged.
 */
package app.sched.ui.open;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.ui.action.ViewFileListener;
import app.storage.StorageDirectories;

import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;

/**
 * Opens a CSV from the same directory in a viewing app through ACTION_VIEW instead of a share
 * intent.
 */
public class ViewDatasetCsvListener extends ViewFileListener {

    public ViewDatasetCsvListener(Activity activity, String fileName, DialogFragment fragment) {
        super(activity, fileName, fragment);
    }

    @Override
    protected File getFile() {
        // Uses the activity field inherited from ViewFileListener, which is the activity given to
        // the constructor.
        return StorageDirectories.getContiguousMemoryDir(activity);
    }

    @Override
    protected int getTitleResId() {
        return R.string.action_share_dataset_file;
    }

    @Override
    protected String getMimeType() {
        return "text/csv";
    }
}
