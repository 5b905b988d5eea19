/*
 * Builds a share chooser for BaseFileOpenListener; the file's content URI is attached as a stream
 * with the subclass's MIME type and chooser title.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;

public abstract class ShareFileListener extends BaseFileOpenListener {

    public ShareFileListener(Activity activity, String fileName, DialogFragment fragment) {
        super(activity, fileName, fragment);
    }

    @Override
    protected Intent createIntent(Uri uri) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setType(getMimeType());
        builder.setStream(uri);
        builder.setChooserTitle(getTitleResId());
        // The read-permission flag lets the chosen app read the content URI.
        return builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
