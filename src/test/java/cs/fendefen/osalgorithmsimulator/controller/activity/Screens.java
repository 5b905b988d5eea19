/*
 * Helpers the screen tests call between steps, all driving Robolectric's paused main looper.
 * tapRow scrolls, waits, finds the bound row and passes its centre to touch. touch sends a down
 * and an up, then drains the looper so whatever the tap posted has run before the caller asserts.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What the screen tests share: starting the app, letting the main looper run, and tapping a list row as a finger does.
 */
final class Screens {

    /**
     * Starts the app as its launcher does, so InitActivity writes the sample files, and takes the MainActivity it
     * opens off the started activities.
     */
    static void writeSamples() {
        shadowOf(Robolectric.buildActivity(InitActivity.class).setup().get()).getNextStartedActivity();
    }

    /**
     * Runs the tasks queued on the main looper that are due at the current clock, without
     * advancing it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls to the row at this adapter position and taps it with real touch events at its centre. The clock first
     * moves on a second, so two taps in a row are not taken for a double tap.
     */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A null holder here would mean the row was never bound; the scroll and the idle above lay
        // it out first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        touch(list, x, y);
    }

    /** Presses and lifts a finger at (x, y) of this view, as a tap, and lets the main looper run. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the up comes 50 ms later at the same point, short
        // enough to count as a tap rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
