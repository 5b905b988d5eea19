/*
 * Two-state component that also lets callers attach a click listener and reach its context.
 */
package fendefen.android.util.view.twostate;

import android.content.Context;
import android.view.View;

public interface TwoStateClickable extends TwoStateComponent {
    void setOnClickListener(final View.OnClickListener listener);
    Context getContext();
}
