/*
 * Image button that shows one of two drawables, both taken from its XML attributes, and records
 * which one is showing as state 0 or 1. Both constructors read the attributes through init, which
 * leaves the button in state 0. After that, callers switch images with toState0 or toState1 and
 * read the current state with getState.
 */
package fendefen.android.util.view.twostate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import fendefen.android.util.R;

public class TwoStateAppCompatImageButton extends AppCompatImageButton implements
        TwoStateClickable {

    /**
     * Only ever 0 or 1, set right after the matching drawable is applied.
     */
    private int state;
    private Drawable stateZeroImage;
    private Drawable stateOneImage;

    public TwoStateAppCompatImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public TwoStateAppCompatImageButton(final Context context, final AttributeSet attrs,
                                        final int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs);
    }

    private void init(final AttributeSet attrs) {
        final TypedArray a = this.getContext().obtainStyledAttributes(
                attrs, R.styleable.twoStateButtonImage);
        this.stateZeroImage =
                a.getDrawable(R.styleable.twoStateButtonImage_stateZeroImage);
        this.stateOneImage =
                a.getDrawable(R.styleable.twoStateButtonImage_stateOneImage);
        // Runs after both drawables are read and before the array is recycled. An attribute
        // missing from XML reads as null, so the button then shows no image.
        this.toState0();
        a.recycle();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void toState0() {
        this.setImageDrawable(stateZeroImage);
        state = 0;
    }

    @Override
    public void toState1() {
        this.setImageDrawable(stateOneImage);
        state = 1;
    }

}
