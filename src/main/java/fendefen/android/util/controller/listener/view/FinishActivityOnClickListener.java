package fendefen.android.util.controller.listener.view;

import android.app.Activity;
import android.view.View;

/**
 * This class with represents a {@link View.OnClickListener} that will finish the {@link Activity} passed to its constructor.
 */
public class FinishActivityOnClickListener implements View.OnClickListener {

    /**
     * This field represents the {@link Activity} that will be closed when the view is clicked.
     */
    private Activity activity;

    /**
     * This constructor creates a new finish activity on click listener.
     * @param activity The {@link Activity} closed when the view is clicked.
     */
    public FinishActivityOnClickListener(Activity activity) {

        // The listener keeps this activity referenced for as long as the listener is held; a null
        // activity fails only on click.
        this.activity = activity;
    }

    /**
     * This method closes the activity.
     * @see View.OnClickListener#onClick(View).
     */
    @Override
    public void onClick(View view) {

        this.activity.finish();
    }

}
