/*
 * A RecyclerView that swaps itself with an empty view whenever its adapter is missing or holds no
 * items. setAdapter moves one data observer from the old adapter to the new one, and that observer
 * rechecks on every change that can alter the item count. Both setAdapter and setEmptyView recheck
 * at once, so they may be called in either order. Until an empty view is set the check does
 * nothing, and the list keeps its own visibility.
 */
package fendefen.android.util.view.emptyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class represents a {@link RecyclerView} that shows an empty view instead of itself while its adapter has no
 * items.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * This field represents the view shown while the list is empty.
     */
    private View emptyView;

    /**
     * This field represents the observer that checks the list every time the adapter's data change.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        // Only whole-data changes, inserts and removals are watched, since these notifications can
        // change the item count.
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This method shows the empty view and hides the list when the adapter is missing or has no items, and the other
     * way round otherwise.
     */
    private void checkIfEmpty() {

        if (this.emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(empty ? VISIBLE : GONE);
            // Both visibilities are set together, so exactly one of the list and the empty view is
            // shown; GONE also frees the hidden one's layout space.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {

        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops the old adapter's changes from toggling this view, and
            // setting the same adapter again still leaves the observer registered once.
            oldAdapter.unregisterAdapterDataObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
        checkIfEmpty();
    }

    /**
     * This method sets the view shown while the list is empty.
     * @param emptyView The empty view.
     */
    public void setEmptyView(View emptyView) {

        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
