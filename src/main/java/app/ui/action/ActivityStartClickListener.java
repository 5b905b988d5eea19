/*
 * Click handler that starts an activity class from a context, with optional extras, and then
 * dismisses an optional dialog fragment. The shorter constructors pass null for the extras and the
 * fragment they leave out.
 */
package app.ui.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class ActivityStartClickListener implements View.OnClickListener {

    private Context context;
    private Class activityClass;
    private Bundle extras;
    private DialogFragment fragment;

    public ActivityStartClickListener(Context context, Class activityClass) {
        this(context, activityClass, null, null);
    }

    public ActivityStartClickListener(Context context, Class activityClass, Bundle extras) {
        this(context, activityClass, extras, null);
    }

    public ActivityStartClickListener(Context context, Class activityClass, Bundle extras, DialogFragment fragment) {
        this.context = context;
        this.activityClass = activityClass;
        this.extras = extras;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The launch goes through a plain Context with startActivity, so no result is returned to
        // the caller.
        Intent myIntent = new Intent(context, activityClass);
        if(extras != null) {
            myIntent.putExtras(extras);
        }
        context.startActivity(myIntent);
        // Dismissed after startActivity, so the dialog closes once the launch was requested.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
