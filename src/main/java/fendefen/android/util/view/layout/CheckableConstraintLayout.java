package fendefen.android.util.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Provide an implementation of Checkable to use inside ListViews with a Checkable behaviour </BR>
 * By default {@link ConstraintLayout} is not checkable </BR>
 * The sub layouts are recursively checked: </BR>
 * If you provide a screen with: </BR>
 * {@code ViewGroup A (not associated to layout) -> ViewGroup B (layout y) -> ViewGroup C (layout x) } </BR>
 * It will check layout y and layout x
 */
public class CheckableConstraintLayout extends ConstraintLayout implements Checkable
{
    /**
     * Shared by all instances and merged only while checked.
     */
    private static final int[] mCheckedStateSet = {android.R.attr.state_checked};
    protected boolean mChecked = false;

    public CheckableConstraintLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CheckableConstraintLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CheckableConstraintLayout(Context context)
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
        // Asks for one extra slot so state_checked can be merged into the returned array without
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
        //first pass our children
        int child_count = getChildCount();
        // Every descendant Checkable is set, even one nested inside a non-checkable group, before
        // this layout's own flag changes.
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
