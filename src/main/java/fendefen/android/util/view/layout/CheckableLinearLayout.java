package fendefen.android.util.view.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Provide an implementation of Checkable to use inside ListViews with a Checkable behaviour </BR>
 * By default {@link LinearLayout} is not checkable </BR>
 * The sub layouts are recursively checked: </BR>
 * If you provide a screen with: </BR>
 * {@code ViewGroup A (not associated to layout) -> ViewGroup B (layout y) -> ViewGroup C (layout x) } </BR>
 * It will check layout y and layout x
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable
{
    private static final int[] mCheckedStateSet = {android.R.attr.state_checked};
    protected boolean mChecked = false;

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this one is
     * marked for that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The three-argument LinearLayout constructor exists from API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context)
    {
        super(context);
    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves one extra slot so state_checked can be merged into the returned array without
        // overflowing it.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
            mergeDrawableStates(drawableState, mCheckedStateSet);
        return drawableState;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    public void setChecked(boolean checked)
    {
        // Every descendant Checkable is set, even one nested inside a non-checkable group, before
        // this layout's own flag changes.
        int child_count = getChildCount();
        for (int i = 0;i < child_count; ++i)
        {
            setCheckedRecursive(getChildAt(i), checked);
        }
        mChecked = checked;
        // Rebuilds the drawable state so state_checked selectors show the new value.
        refreshDrawableState();
    }

    protected void setCheckedRecursive(View v, boolean checked)
    {
        // A view that is both Checkable and a ViewGroup is set and then descended into, so its
        // descendants may be set twice.
        if (v instanceof Checkable)
            ((Checkable)v).setChecked(checked);
        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup)v;
            int child_count = vg.getChildCount();
            for (int i = 0;i < child_count; ++i)
            {
                setCheckedRecursive(vg.getChildAt(i), checked);
            }
        }
    }

    @Override
    public void toggle()
    {
        setChecked(!mChecked);
    }
}
