/*
 * A ViewPager whose user swipes can be switched off by one flag, read from the enableSwipe XML
 * attribute at inflation or set later. When the flag is false, both touch hooks return false
 * without calling ViewPager, so a drag never moves the pages.
 */
package fendefen.android.util.view.viewpager;

import androidx.viewpager.widget.ViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fendefen.android.util.R;

public class ViewPagerWithCustomSwipe extends ViewPager {

    private boolean isSwipeEnabled = true;

    /**
     * Code-created pagers read no attributes, so swiping stays enabled.
     */
    public ViewPagerWithCustomSwipe(Context context) {
        super(context);
    }

    public ViewPagerWithCustomSwipe(Context context, AttributeSet attr) {
        super(context, attr);
        initSwipe(attr);
    }

    private void initSwipe(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.enableSwipe);
        // If the layout omits enableSwipe, the default true keeps swiping on.
        isSwipeEnabled = typedArray.getBoolean(R.styleable.enableSwipe_enableSwipe, true);
        typedArray.recycle();
    }

    public boolean isSwipeEnabled() {
        return isSwipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, short-circuiting skips the superclass, so it never begins a drag.
        return isSwipeEnabled && super.onInterceptTouchEvent(event);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here refuses the gesture, so ViewPager gets no touches to scroll with.
        return isSwipeEnabled && super.onTouchEvent(event);
    }

    /**
     * Define un valor que indica si se permite el cambio de pestaña manualmente
     *
     * @param isSwipeEnabled ´True´ para permitir el deslizamiento, ´False´ para bloquearlo
     */
    public void setSwipeEnabled(boolean isSwipeEnabled) {
        this.isSwipeEnabled = isSwipeEnabled;
    }

}
