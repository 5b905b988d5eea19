package fendefen.android.util.controller.listener.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * This class with represents a {@link View.OnClickListener} that will dismiss a {@link Snackbar}.
 */
public class DismissSnackbarOnClickListener implements View.OnClickListener {

    /**
     * This field represents the {@link Snackbar} that will be closed when the view is clicked.
     */
    private Snackbar snackbar;

    /**
     * This constructor creates a new dismiss snack bar on click listener.
     * @param snackbar The snack bar to be dismissed.
     */
    public DismissSnackbarOnClickListener(Snackbar snackbar) {

        // The snack bar is stored as given, so a null one only fails when the view is clicked.
        this.snackbar = snackbar;
    }

    /**
     * This method dismisses the snack bar.
     * @see View.OnClickListener#onClick(View).
     */
    @Override
    public void onClick(View view) {

        this.snackbar.dismiss();
    }

}
