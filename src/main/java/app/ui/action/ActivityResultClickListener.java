/*
 * Click handler that starts the given activity class for a result, with the stored request code
 * and extras, and then closes an optional dialog fragment. The result comes back to the passed
 * activity's onActivityResult under that request code.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class ActivityResultClickListener implements View.OnClickListener {

    private Activity activity;
    private Class activityClass;
    private Bundle extras;
    private int requestCode;
    private DialogFragment fragment;

    public ActivityResultClickListener(Activity activity, Class activityClass, Bundle extras, int requestCode) {
        this(activity, activityClass, extras, requestCode, null);
    }

    public ActivityResultClickListener(Activity activity, Class activityClass, Bundle extras, int requestCode, DialogFragment fragment) {
        this.activity = activity;
        this.activityClass = activityClass;
        this.extras = extras;
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(activity, activityClass);
        // Null extras are skipped, and the intent then carries no extras.
        if(extras != null) {
            myIntent.putExtras(extras);
        }
        activity.startActivityForResult(myIntent, requestCode);
        // The four-argument constructor leaves the fragment null, so nothing is dismissed.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
