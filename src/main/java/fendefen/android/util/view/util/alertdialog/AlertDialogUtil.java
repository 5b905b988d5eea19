package fendefen.android.util.view.util.alertdialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AlertDialogUtil {

    private AlertDialogUtil() {
        // Nothing to do
    }

    /**
     * Sets the width to WRAP_CONTENT on every ancestor of v, but not on v itself. It then requests
     * layout from the topmost View reached.
     */
    public static void forceWrapContent(final View v) {
        // Start with the provided view
        View current = v;

        // Travel up the tree until we find the topmost ViewGroup type.
        while (current != null) {
            final ViewParent parent = current.getParent();
            if (parent != null) {
                try {
                    // Above the root the parent is not a View, so the cast fails there and ends
                    // the climb.
                    current = (View) parent;
                } catch (final ClassCastException e) {
                    break;
                }
            } else {
                break;
            }
            current.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        current.requestLayout();
    }

}
