/*
 * Shared click logic for opening a stored file in another app; subclasses supply the directory,
 * chooser title, MIME type and the intent to build. onClick joins the directory with the file
 * name, turns the file into a FileProvider content URI, and starts the intent if some app can
 * handle it. A missing name, a file outside the provider's configured paths and a missing handler
 * app each end in a toast. The dialog fragment is dismissed after success and after each handled
 * error.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class BaseFileOpenListener implements View.OnClickListener {

    protected Activity activity;
    protected String fileName;
    protected DialogFragment fragment;

    public BaseFileOpenListener(Activity activity, String fileName, DialogFragment fragment) {
        this.activity = activity;
        this.fileName = fileName;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = activity.getApplicationContext();
        String fileTextPart = fileName != null ? " - " + fileName : "";
        try {
            // With no file name there is no file to open: reported like a missing file.
            if (fileName == null) {
                throw new FileNotFoundException(getFile().getAbsolutePath());
            }
            File file = new File(getFile(), fileName);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for this authority; the catch below reports that as
            // file not found.
            Uri uri = FileProvider.getUriForFile(view.getContext(), "com.example.osalgorithmsimulator.fileprovider", file);
            if (uri == null) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            Intent intent = createIntent(uri);
            // resolveActivity returns null when no installed app accepts the intent, and then an
            // app-not-found toast is shown instead of calling startActivity.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                String errorText = context.getString(R.string.error_app_not_found);
                Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
            }
        } catch (FileNotFoundException fnfe) {
            String errorText = context.getString(R.string.error_file_not_found) + fileTextPart;
            Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
            Log.e(getClass().getName(), fnfe.getMessage(), fnfe);
        } catch (IllegalArgumentException iae) {
            String errorText = context.getString(R.string.error_file_not_found) + fileTextPart;
            Toast.makeText(context, errorText, Toast.LENGTH_LONG).show();
            Log.e(getClass().getName(), iae.getMessage(), iae);
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    /**
     * Directory that holds the file; onClick appends fileName to it.
     */
    protected abstract File getFile();

    /**
     * String resource id for the chooser title; the subclasses read it in createIntent.
     */
    protected abstract int getTitleResId();

    protected abstract String getMimeType();

    /**
     * Builds the intent started for the content URI; it needs to grant read access so the
     * receiving app can open the URI.
     */
    protected abstract Intent createIntent(Uri uri);
}
