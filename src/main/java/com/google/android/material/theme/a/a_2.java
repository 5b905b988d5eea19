package com.google.android.material.theme.a;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

/** Wraps a context with the theme overlay set through a view's attributes. */
public class a_2 {

    // Theme attributes, the first one taking precedence
    private static final int[] a = new int[] {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    // Theme overlay attribute of the style
    private static final int[] b_4 = new int[] {R.attr.materialThemeOverlay};

    /**
     * Returns android:theme if set, else the app theme attribute; 0 when neither is set.
     */
    private static int a(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, a);
        int themeId = array.getResourceId(0, 0);
        int fallbackThemeId = array.getResourceId(1, 0);
        array.recycle();
        return themeId == 0?fallbackThemeId:themeId;
    }

    private static int b(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, b_4, defStyleAttr, defStyleRes);
        int overlayId = array.getResourceId(0, 0);
        array.recycle();
        return overlayId;
    }

    /**
     * Returns the context unchanged when no overlay is set.
     */
    public static Context c(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int overlayId = b(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping a context that already carries this same overlay, so overlays are not
        // stacked.
        boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId;
        if(overlayId != 0 && !alreadyApplied) {
            Context overlayContext = new ContextThemeWrapper(context, overlayId);
            int themeId = a(context, attrs);
            if(themeId != 0) {
                // The view's own theme is applied over the overlay with force=true, so its values
                // win.
                overlayContext.getTheme().applyStyle(themeId, true);
            }

            return overlayContext;
        } else {
            return context;
        }
    }

}
