/*
 * Enables or disables buttons and reloads their icons, showing the icons in gray when disabled.
 * Each call loads fresh drawables from resource ids, so enabling again restores the original
 * colors rather than trying to undo an earlier gray filter.
 */
package fendefen.android.util.view.util.buttonimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

public class ButtonImageUtil {

    private ButtonImageUtil() {
        // Nothing to do
    }

    /**
     * Returns a gray silhouette: SRC_IN with a gray source keeps each pixel's alpha but replaces
     * its color. Calling mutate first keeps the filter off other users of the same drawable state.
     * A null input returns null.
     */
    public static Drawable convertDrawableToGrayScale(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Drawable res = drawable.mutate();

        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        return res;
    }

    public static void setButtonEnabled(final Context ctx, final boolean enable, final Button button,
                                        final int left, final int top, final int right, final int bottom) {
        button.setEnabled(enable);

        Drawable leftDrawable = null;
        // A resource id of 0 means no icon on that side; the resulting null passes through the
        // gray conversion unchanged.
        if (left != 0) {
            leftDrawable = ContextCompat.getDrawable(ctx, left);
        }
        if (!enable) {
            leftDrawable = convertDrawableToGrayScale(leftDrawable);
        }

        Drawable topDrawable = null;
        if (top != 0) {
            topDrawable = ContextCompat.getDrawable(ctx, top);
        }
        if (!enable) {
            topDrawable = convertDrawableToGrayScale(topDrawable);
        }

        Drawable rightDrawable = null;
        if (right != 0) {
            rightDrawable = ContextCompat.getDrawable(ctx, right);
        }
        if (!enable) {
            rightDrawable = convertDrawableToGrayScale(rightDrawable);
        }

        Drawable bottomDrawable = null;
        if (bottom != 0) {
            bottomDrawable = ContextCompat.getDrawable(ctx, bottom);
        }
        if (!enable) {
            bottomDrawable = convertDrawableToGrayScale(bottomDrawable);
        }

        // Each drawable is sized from its intrinsic bounds, and null sides are left empty.
        button.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    public static void setImageButtonEnabled(final Context ctx, final boolean enable, final ImageButton imageButton,
                                             final int image) {
        imageButton.setEnabled(enable);

        // The image id is loaded on every call, and the image is grayed only when disabling.
        Drawable drawable = ContextCompat.getDrawable(ctx, image);

        if (!enable) {
            drawable = convertDrawableToGrayScale(drawable);
        }

        imageButton.setImageDrawable(drawable);
    }

}
