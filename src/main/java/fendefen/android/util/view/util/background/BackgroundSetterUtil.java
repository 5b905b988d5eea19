/*
 * Static helpers that set a view's background through a single setter. The factory picks that
 * setter on first use, and it is then cached for all later calls.
 */
package fendefen.android.util.view.util.background;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

public class BackgroundSetterUtil {

    private static BackgroundSetter backgroundSetter;

    private BackgroundSetterUtil() {
        // Nothing to do
    }

    public static void setBackground(final View pView, final Drawable pDrawable) {
        if (backgroundSetter == null) {
            backgroundSetter = BackgroundSetterFactory.getBackgroundSetter();
        }

        backgroundSetter.setBackground(pView, pDrawable);
    }

    public static void setBackgroundColor(final View v, final int color) {
        // mutate keeps the color change from reaching other views that share this drawable's
        // state. A view with no background gets a new ColorDrawable instead.
        Drawable background = v.getBackground() == null ? new ColorDrawable(color) : v.getBackground().mutate();

        // Only shape, gradient and color drawables are recolored; a drawable of any other type is
        // set back unchanged.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }

        BackgroundSetterUtil.setBackground(v, background);
    }

    public static void setBackground(final View pView, final int backgroundReource) {
        // Resolves the resource against the view's theme, so themed attributes inside the drawable
        // follow that view's context.
        final Drawable d = ResourcesCompat.getDrawable(pView.getContext().getResources(),
                backgroundReource, pView.getContext().getTheme());

        setBackground(pView, d);
    }

}
