/*
 * Builds TextView instances to use as dialog titles, with centered text, equal padding on all four
 * sides taken from the standard_margin dimension, and a given text size. Overloads that take a
 * string resource ID resolve it with context.getString and hand off to the String version. The
 * two-argument forms take their size from the dialog_title_text_size dimension. The five-argument
 * forms build the base view and then set a background color and a text color on it.
 * getButtonColorStateList separately pairs one color for enabled state with one for disabled
 * state.
 */
package fendefen.android.util.view.util.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fendefen.android.util.R;

public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * texColor is a color resource ID, resolved like the background through
     * ContextCompat.getColor, and both colors are set after the base view is built.
     */
    public static TextView generateTitleView(Context context, String text, int backgroundResourceId, int texColor, float textSize) {
        TextView textView = generateTitleView(context, text, textSize);
        textView.setBackgroundColor(ContextCompat.getColor(context, backgroundResourceId));
        textView.setTextColor(ContextCompat.getColor(context, texColor));

        return textView;
    }

    /**
     * ColorStateList matches its states in order, so the enabled entry is tested first and the
     * negated state_enabled entry catches every disabled view. Both arguments are resolved color
     * values, not resource IDs.
     */
    public static ColorStateList getButtonColorStateList(int enabledColor, int disabledColor) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[] {
                enabledColor,
                disabledColor
        };

        return new ColorStateList(states, colors);
    }

    public static TextView generateTitleView(Context context, int textResourceId, int backgroundResourceId, int textColor, float textSize) {
        return DialogUtil.generateTitleView(context, context.getString(textResourceId), backgroundResourceId, textColor, textSize);
    }

    public static TextView generateTitleView(Context context, String text, float textSize) {
        // getDimension returns pixels as a float, and setPadding needs whole pixels, so 15.6 px
        // becomes 16.
        int padding = Math.round(context.getResources().getDimension(R.dimen.standard_margin));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        // setTextSize(float) reads its argument as scaled pixels (sp).
        textView.setTextSize(textSize);

        return textView;
    }

    public static TextView generateTitleView(Context context, int textResourceId, float textSize) {
        return DialogUtil.generateTitleView(context, context.getString(textResourceId), textSize);
    }

    public static TextView generateTitleView(Context context, String text) {
        // getDimension returns pixels already multiplied by scaledDensity, and setTextSize expects
        // sp, so the division turns it back. For example, 18sp at scaledDensity 2.0 is 36 px, and
        // 36 / 2 gives 18.
        return generateTitleView(context, text, context.getResources().getDimension(R.dimen.dialog_title_text_size) / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static TextView generateTitleView(Context context, int textResourceId) {
        return DialogUtil.generateTitleView(context, context.getString(textResourceId));
    }

}
