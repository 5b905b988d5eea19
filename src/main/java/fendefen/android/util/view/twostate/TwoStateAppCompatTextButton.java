/*
 * Text button that shows one of two labels, both taken from its XML attributes, and records which
 * one is showing as state 0 or 1. Both constructors run init, which reads the labels and starts in
 * state 0. toState0 and toState1 swap the text and update the state that getState returns.
 */
package fendefen.android.util.view.twostate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import fendefen.android.util.R;

public class TwoStateAppCompatTextButton extends AppCompatButton implements
        TwoStateClickable {

    private int state;
    private String stateZeroText;
    private String stateOneText;

    public TwoStateAppCompatTextButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public TwoStateAppCompatTextButton(final Context context, final AttributeSet attrs,
                                       final int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs);
    }

    private void init(final AttributeSet attrs) {
        final TypedArray a = this.getContext().obtainStyledAttributes(
                attrs, R.styleable.twoStateButtonLabel);
        this.stateZeroText =
                a.getString(R.styleable.twoStateButtonLabel_stateZeroText);
        this.stateOneText =
                a.getString(R.styleable.twoStateButtonLabel_stateOneText);
        // A label attribute missing from XML reads as null, which setText shows as empty text. The
        // TypedArray is recycled only after both reads because it must not be used once recycled.
        this.toState0();
        a.recycle();
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void toState0() {
        this.setText(this.stateZeroText);
        this.state = 0;
    }

    @Override
    public void toState1() {
        this.setText(this.stateOneText);
        this.state = 1;
    }

}
