/*
 * Specialises ViewFileListener for the CSV dataset. It supplies the file to use, the title string
 * resource and the MIME type through three overrides, and all behaviour that uses them lives in
 * the superclass.
 */
package app.dialog.action;

import android.app.Activity;

import cs.fendefen.osalgorithmsimulator.R;

import androidx.fragment.app.DialogFragment;

import app.storage.StorageDirectories;
import app.ui.action.ViewFileListener;

import java.io.File;

/**
 * View file listener for the CSV dataset file.
 *
 */
public class ViewCsvDatasetAction extends ViewFileListener {

    public ViewCsvDatasetAction(Activity activity, String fileName, DialogFragment dialog) {
        super(activity, fileName, dialog);
    }

    @Override
    protected File getFile() {
        // activity is a field inherited from ViewFileListener. The returned File comes from
        // StorageDirectories for that activity, and the fileName passed to the constructor is not
        // used here.
        return StorageDirectories.getPageReplacementDir(activity);
    }

    @Override
    protected int getTitleResId(){
        return R.string.action_share_dataset_file;
    }

    @Override
    protected String getMimeType(){
        // text/csv is the registered media type for comma-separated values.
        return "text/csv";
    }
}
