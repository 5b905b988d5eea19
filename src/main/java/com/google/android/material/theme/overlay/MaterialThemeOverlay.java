/*
 * Builds the context a view should inflate with when its attributes or default style name a
 * Material theme overlay. wrap reads the overlay resource, wraps the context in a
 * ContextThemeWrapper with it, and then reapplies the view's own android:theme or app theme on
 * top. Each helper reads one TypedArray and recycles it before returning.
 */
package com.google.android.material.theme.overlay;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

/** Wraps a context with the theme overlay set through a view's attributes. */
public class MaterialThemeOverlay {

    // Theme attributes, the first one taking precedence
    private static final int[] ANDROID_THEME_OVERLAY_ATTRS = new int[] {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    // Theme overlay attribute of the style
    private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[] {R.attr.materialThemeOverlay};

    /**
     * Returns android:theme if set, else the app theme attribute; 0 when neither is set.
     */
    private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
        // Indices 0 and 1 follow the order of ANDROID_THEME_OVERLAY_ATTRS, and 0 is the default
        // for an attribute that is not set.
        int themeId = array.getResourceId(0, 0);
        int fallbackThemeId = array.getResourceId(1, 0);
        array.recycle();
        // Example: with android:theme unset and the app theme set, themeId is 0, so the app theme
        // id is returned; with both set, android:theme wins.
        return themeId == 0?fallbackThemeId:themeId;
    }

    private static int obtainMaterialThemeOverlayId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passing defStyleAttr and defStyleRes lets the overlay come from the view's default style
        // as well as from its XML attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        int overlayId = array.getResourceId(0, 0);
        array.recycle();
        return overlayId;
    }

    /**
     * Returns the context unchanged when no overlay is set.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping a context that already carries this same overlay, so overlays are not
        // stacked.
        boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId;
        if(overlayId != 0 && !alreadyApplied) {
            Context overlayContext = new ContextThemeWrapper(context, overlayId);
            // The view's theme ids are read from the original context, not from the wrapped one.
            int themeId = obtainAndroidThemeOverlayId(context, attrs);
            if(themeId != 0) {
                // The view's own theme is applied over the overlay with force=true, so its values
                // win.
                overlayContext.getTheme().applyStyle(themeId, true);
            }

            return overlayContext;
        } else {
            // Returned unchanged both when no overlay is set and when the context already wraps
            // this overlay.
            return context;
        }
    }

}
