/*
 * Opens the file for viewing through an ACTION_VIEW chooser built from the subclass's MIME type
 * and title.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

public abstract class ViewFileListener extends BaseFileOpenListener {

    public ViewFileListener(Activity activity, String fileName, DialogFragment fragment) {
        super(activity, fileName, fragment);
    }

    @Override
    protected Intent createIntent(Uri uri) {
        // The read grant is set on the inner view intent, which is the intent the chosen app
        // receives.
        return Intent.createChooser(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, getMimeType())
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                activity.getString(getTitleResId()));
    }
}
