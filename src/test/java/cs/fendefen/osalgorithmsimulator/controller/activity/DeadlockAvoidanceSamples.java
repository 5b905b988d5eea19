package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.sample.data.SampleData;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;


/**
 * The five deadlock avoidance sample files as InitActivity writes them (the data of
 * app.sample.data.SampleData), and small helpers the deadlock avoidance tests share.
 */
final class DeadlockAvoidanceSamples {

    static final List<List<Integer>> MAXIMUM = SampleData.createMaximumMatrix();
    static final List<List<Integer>> ALLOCATED = SampleData.createAllocationMatrix();

    private DeadlockAvoidanceSamples() {
    }

    static void seed(Context context) {
        AppStart.writeSamples();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a row of a laid-out RecyclerView with real touch events at the row's centre. The clock
     * first moves on a second, so two taps in a row are not taken for a double tap.
     */
    static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The AlertDialog of the shown dialog fragment of that class, tagged with its class name.
     */
    static AlertDialog dialog(FragmentActivity activity, Class<? extends DialogFragment> dialogClass) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
        return (AlertDialog) fragment.getDialog();
    }

    static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void click(AlertDialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }
}
