/*
 * Builds CharSequences for text views: text colored from a color resource through a
 * ForegroundColorSpan, optionally led by a drawable icon placed with an ImageSpan. Every icon
 * overload ends in the String form of getColoredTextWithTintedIcon, passing NO_COLOR for whichever
 * of text color or icon tint is not wanted. Forms that take string resource IDs resolve them
 * through context.getString first.
 */
package fendefen.android.util.view.util.spannable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

public class SpannableUtil {

	/**
	 * Sentinel meaning no color. It is compared against color resource IDs, so it must differ from
	 * any real resource ID.
	 */
	public static final int NO_COLOR = -1;

	private SpannableUtil() {
	}

	public static CharSequence getColoredText(Context context, int textId, int color) {
		return getColoredText(context, context.getString(textId), color);
	}

	/**
	 * colorId is a color resource ID, resolved with ContextCompat.getColor. Passing NO_COLOR
	 * returns the plain string with no span.
	 */
	public static CharSequence getColoredText(Context context, String textStr, int colorId) {
		if (colorId == NO_COLOR) {
			return textStr;
		}

		Spannable colorTextSpannable = new SpannableString(textStr);
		int textColor = ContextCompat.getColor(context, colorId);
		// The span runs from 0 to the full length, and its exclusive boundaries mean that text
		// added at either end later is not colored.
		colorTextSpannable.setSpan(new ForegroundColorSpan(textColor), 0, colorTextSpannable.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return colorTextSpannable;
	}

	public static CharSequence getColoredTextWithIcon(Context context, int iconId, int text, int textColor) {
		return getColoredTextWithTintedIcon(context, iconId, NO_COLOR, text, textColor);
	}

	public static CharSequence getTextWithIcon(Context context, int iconId, int textId) {
		return getColoredTextWithTintedIcon(context, iconId, NO_COLOR, textId, NO_COLOR);
	}

	public static CharSequence getColoredTextWithIcon(Context context, int iconId, String text, int textColor) {
		return getColoredTextWithTintedIcon(context, iconId, SpannableUtil.NO_COLOR, text, textColor);
	}

	public static CharSequence getTextWithIcon(Context context, int iconId, String text) {
		return getColoredTextWithTintedIcon(context, iconId, SpannableUtil.NO_COLOR, text, SpannableUtil.NO_COLOR);
	}

	public static CharSequence getTextWithTintedIcon(Context context, int iconId, int tintColorId, String text) {
		return getColoredTextWithTintedIcon(context, iconId, tintColorId, text, NO_COLOR);
	}

	public static CharSequence getTextWithTintedIcon(Context context, int iconId, int tintColorId, int textId) {
		return getColoredTextWithTintedIcon(context, iconId, tintColorId, textId, NO_COLOR);
	}

	public static CharSequence getColoredTextWithTintedIcon(Context context, int iconId, int tintColorId, int textId,
			int textColorId) {
		return getColoredTextWithTintedIcon(context, iconId, tintColorId, context.getString(textId), textColorId);
	}

	public static CharSequence getColoredTextWithTintedIcon(Context context, int iconId, int tintColorId, String text,
			int textColorId) {
		// The leading space gives the ImageSpan one character to cover. For example, "Save"
		// becomes " Save", and index 0 then shows the icon.
		text = " " + text;
		SpannableStringBuilder sb;
		if (textColorId != NO_COLOR) {
			sb = new SpannableStringBuilder(SpannableUtil.getColoredText(context, text, textColorId));
		}
		else {
			sb = new SpannableStringBuilder(text);
		}

		// retrieve the drawable
		Drawable cur = ContextCompat.getDrawable(context, iconId).mutate();
		// mutate() keeps the tint from changing the shared state used by other copies of the same
		// drawable. Wrapping with DrawableCompat lets the tint calls below work across API levels.
		Drawable mDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(cur);
		// ImageSpan draws the drawable inside its bounds, which would otherwise be empty. Using
		// the intrinsic width and height keeps the icon at its natural size.
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

		if (tintColorId != NO_COLOR) {
			// tint the icon with the given color
			androidx.core.graphics.drawable.DrawableCompat.setTintMode(mDrawable, PorterDuff.Mode.SRC_ATOP);
			// SRC_ATOP paints the tint only over the icon's opaque pixels, so its transparent
			// areas stay transparent.
			androidx.core.graphics.drawable.DrawableCompat.setTint(mDrawable, ContextCompat.getColor(context, tintColorId));
		}

		// the icon replaces the leading space
		ImageSpan is = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
		// The span covers only index 0, the space added above, so the text after it is left alone.
		sb.setSpan(is, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sb;
	}

}
