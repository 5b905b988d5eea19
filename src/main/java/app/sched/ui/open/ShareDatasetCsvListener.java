/*
 * Share action for a saved process CSV. It supplies the directory, chooser title and text/csv type
 * that ShareFileListener and BaseFileOpenListener need to share the named file.
 */
package app.sched.ui.open;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.ui.action.ShareFileListener;
import app.storage.StorageDirectories;

import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;

public class ShareDatasetCsvListener extends ShareFileListener {

    public ShareDatasetCsvListener(Activity activity, String fileName, DialogFragment fragment) {
        super(activity, fileName, fragment);
    }

    @Override
    protected File getFile() {
        // Returns the directory, not the file; the base class joins it with fileName.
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
