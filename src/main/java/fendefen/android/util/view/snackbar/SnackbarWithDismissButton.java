/*
 * Builds Material Snackbars whose action button closes them, from either a message string or a
 * string resource. The resource overload only resolves the text and delegates. The snackbar is
 * returned unshown, so the caller must call show().
 */
package fendefen.android.util.view.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import fendefen.android.util.controller.listener.snackbar.DismissSnackbarOnClickListener;

/**
 * This class creates {@link Snackbar} instances whose action button dismisses them.
 */
public class SnackbarWithDismissButton {

    /**
     * This method creates a snack bar with a dismiss button.
     * @param view The view the snack bar is shown from.
     * @param text The message.
     * @param duration The duration.
     * @param buttonTextResourceId The string resource of the button text.
     * @return The snack bar, not shown yet.
     */
    public static Snackbar getSnackBarWithDismissButton(View view, String text, int duration, int buttonTextResourceId) {

        Snackbar snackbar = Snackbar.make(view, text, duration);
        // The action listener is handed the snackbar itself, so its click acts on this same
        // instance; the button label comes from the resource id.
        snackbar.setAction(buttonTextResourceId, new DismissSnackbarOnClickListener(snackbar));
        return snackbar;
    }

    /**
     * This method creates a snack bar with a dismiss button.
     * @param view The view the snack bar is shown from.
     * @param textResourceId The string resource of the message.
     * @param duration The duration.
     * @param buttonTextResourceId The string resource of the button text.
     * @return The snack bar, not shown yet.
     */
    public static Snackbar getSnackBarWithDismissButton(View view, int textResourceId, int duration, int buttonTextResourceId) {

        // The text is resolved through the anchor view's resources, so no separate Context is
        // needed.
        return getSnackBarWithDismissButton(view, view.getResources().getString(textResourceId), duration, buttonTextResourceId);
    }
}
