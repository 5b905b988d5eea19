/*
 * Fits the share listener to the allocated matrix kind by supplying the three values the base
 * class asks for: the storage directory, the title resource and the CSV type. The constructor
 * passes its arguments through unchanged.
 */
package app.deadlock.ui;

import android.app.Activity;

import app.ui.action.ShareFileListener;
import app.storage.StorageDirectories;
import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;

/**
 * A ShareFileListener whose file comes from getAllocatedDir, shared as text/csv under the dataset
 * share title.
 */
public class ShareAllocatedCsvAction extends ShareFileListener {

    public ShareAllocatedCsvAction(Activity activity,
                                    String filename,
                                    androidx.fragment.app.DialogFragment dialog){
        super(activity, filename, dialog);
    }

    @Override
    protected File getFile(){
        // A directory is returned; the file name from the constructor is not used here.
        return StorageDirectories.getAllocatedDir(this.activity);
    }

    @Override
    protected int getTitleResId(){
        return R.string.action_share_dataset_file;
    }

    @Override
    protected String getMimeType() {
        return "text/csv";
    }
}
