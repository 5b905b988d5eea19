/*
 * Static helpers that build dialog title views and button color lists through DialogUtil, using
 * fixed app colors so that dialogs look alike.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import cs.fendefen.osalgorithmsimulator.R;

import fendefen.android.util.view.util.dialog.DialogUtil;

public class DialogViews {

    /**
     * Resolves the string resource first, then applies the same styling as createTitleView.
     */
    public static TextView createTitleViewFromResource(Context context, int titleResId) {
        String title = context.getString(titleResId);
        return createTitleView(context, title);
    }

    public static TextView createTitleView(Context context, String title) {
        return DialogUtil.generateTitleView(context, title, R.color.Orange,
                R.color.Black, 20.0F);
    }

    public static ColorStateList createButtonColorStateList(int enabledColor) {
        // Only the enabled color varies between calls; the other color passed is always white.
        return DialogUtil.getButtonColorStateList(enabledColor, Color.WHITE);
    }

}
