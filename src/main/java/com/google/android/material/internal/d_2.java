package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/** Linear layout that draws a foreground drawable over its children. */
public class d_2 extends LinearLayoutCompat {

    // Foreground drawable
    private Drawable b_4;

    // Area the foreground is placed in
    private final Rect c = new Rect();
    // Bounds of the foreground after applying its gravity
    private final Rect d = new Rect();

    // Gravity of the foreground
    private int e_3 = Gravity.FILL;

    // Whether the foreground also covers the padding
    protected boolean f_3 = true;

    // Whether the foreground bounds have to be recomputed
    boolean g = false;

    /**
     * Delegates with defStyle 0, so no default style attribute is consulted.
     */
    public d_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables are given the view's drawable state.
        if (this.b_4 != null && this.b_4.isStateful()) {
            this.b_4.setState(this.getDrawableState());
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is drawn after super.draw() so that it sits on top of the children.
        super.draw(canvas);
        if (this.b_4 != null) {
            Drawable foreground = this.b_4;
            // Bounds are recomputed only after a size change or a changed layout has set g;
            // otherwise the previous bounds are reused.
            if (this.g) {
                this.g = false;
                Rect selfBounds = this.c;
                Rect overlayBounds = this.d;
                int width = this.getRight() - this.getLeft();
                int height = this.getBottom() - this.getTop();
                // With f_3 the foreground spans the whole view; otherwise it is inset by the
                // padding, e.g. width 200 with 10 px side padding gives 10..190.
                if (this.f_3) {
                    selfBounds.set(0, 0, width, height);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
                }

                // Positions the drawable's intrinsic size inside selfBounds; with Gravity.FILL,
                // the default, it is stretched to the full area.
                Gravity.apply(this.e_3, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }

    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.b_4 != null) {
            this.b_4.jumpToCurrentState();
        }

    }

    /**
     * setHotspot needs API 21, hence the target annotation.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.b_4 != null) {
            this.b_4.setHotspot(x, y);
        }

    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again is a no-op.
        if (this.b_4 != drawable) {
            if (this.b_4 != null) {
                // Detaches the old drawable so its scheduled or invalidation callbacks no longer
                // reach this view.
                this.b_4.setCallback(null);
                this.unscheduleDrawable(this.b_4);
            }

            this.b_4 = drawable;
            if (drawable != null) {
                // Drawing must be enabled or draw() is skipped and the foreground never appears.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Syncs the new drawable to the current pressed or focused state at once
                    // instead of waiting for the next state change.
                    drawable.setState(this.getDrawableState());
                }

                // 119 is Gravity.FILL.
                if (this.e_3 == 119) {
                    drawable.getPadding(new Rect());
                }
            } else {
                // With no foreground this view has nothing of its own to draw.
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();

        }
    }

    @Override
    public Drawable getForeground() {
        return this.b_4;
    }

    @Override
    public void setForegroundGravity(int gravity) {
        // The equality check runs on the raw value, before the defaults below are filled in.
        if (this.e_3 != gravity) {
            // With no horizontal gravity bits, START is used.
            if ((gravity & 8388615) == 0) {
                gravity |= 8388611;
            }

            // With no vertical gravity bits, TOP is used.
            if ((gravity & 112) == 0) {
                gravity |= 48;
            }

            this.e_3 = gravity;
            if (this.e_3 == 119 && this.b_4 != null) {
                Rect padding = new Rect();
                this.b_4.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    @Override
    public int getForegroundGravity() {
        return this.e_3;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this the view would ignore invalidation requests coming from the foreground
        // drawable.
        return super.verifyDrawable(who) || who == this.b_4;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.g = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps a pending recompute from onSizeChanged even when this layout pass reports no
        // change.
        this.g |= changed;
    }

    public d_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        // Gravity is read before the foreground is set.
        this.e_3 = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.e_3);
        Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            this.setForeground(drawable);
        }

        // Defaults to covering the padding when the attribute is absent.
        this.f_3 = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The TypedArray is recycled only after every attribute has been read.
        array.recycle();
    }
}
