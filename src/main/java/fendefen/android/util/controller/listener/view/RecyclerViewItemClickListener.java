/*
 * Turns raw touches on a RecyclerView into tap and long-press callbacks for the row under the
 * finger. The RecyclerView hands each touch to onInterceptTouchEvent, which feeds a
 * GestureDetector. When the detector reports a finished single tap, the row under the touch and
 * its adapter position go to the listener, and the event is consumed. Long presses reach the
 * listener from the detector's own callback, which finds the row itself. With a null listener no
 * callback ever runs.
 */
package fendefen.android.util.controller.listener.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class represents a {@link RecyclerView.OnItemTouchListener} that tells a listener which row of a
 * {@link RecyclerView} has been tapped or long pressed.
 */
public class RecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * This interface represents the listener of the taps and long presses on the rows.
     */
    public interface OnItemClickListener {

        /**
         * This method is called when a row is tapped.
         * @param view The row view.
         * @param position The adapter position of the row.
         */
        void onItemClick(View view, int position);

        /**
         * This method is called when a row is long pressed.
         * @param view The row view.
         * @param position The adapter position of the row.
         */
        void onLongItemClick(View view, int position);
    }

    /**
     * This field represents the listener of the rows.
     */
    private OnItemClickListener listener;

    /**
     * This field represents the gesture detector that tells taps from long presses.
     */
    private GestureDetector gestureDetector;

    /**
     * This constructor creates a new recycler view item click listener.
     * @param context The context.
     * @param recyclerView The {@link RecyclerView} whose rows are listened to.
     * @param listener The listener of the rows.
     */
    public RecyclerViewItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {

        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on the up event
                // that ends a single tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires while the finger is still down and hands nothing back to
                // onInterceptTouchEvent, so the row is looked up here from the press point and
                // reported directly.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerViewItemClickListener.this.listener != null) {
                    RecyclerViewItemClickListener.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, the detector only sees events over a row while a listener
        // is set; returning true intercepts the tap, so the row's own views do not get that event.
        if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
