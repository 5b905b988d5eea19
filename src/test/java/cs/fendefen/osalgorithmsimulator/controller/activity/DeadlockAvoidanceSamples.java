package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.storage.StorageDirectories;
import storage.files.FileStore;

/**
 * The five deadlock avoidance sample files as InitActivity writes them (the data of
 * app.sample.data.SampleData), and small helpers the deadlock avoidance tests share.
 */
final class DeadlockAvoidanceSamples {

    static final List<List<Integer>> MAXIMUM = Arrays.asList(
            Arrays.asList(8, 8, 4), Arrays.asList(8, 10, 2), Arrays.asList(2, 2, 1), Arrays.asList(1, 1, 1));
    static final List<List<Integer>> ALLOCATED = Arrays.asList(
            Arrays.asList(1, 0, 2), Arrays.asList(4, 4, 2), Arrays.asList(0, 0, 1), Arrays.asList(0, 1, 1));

    private DeadlockAvoidanceSamples() {
    }

    static void seed(Context context) throws Exception {
        StorageDirectories.createAllDirectories(context);
        FileStore fileStore = new FileStore();
        fileStore.writeStringListInExternalFilesDir(context, Arrays.asList("P1", "P2", "P3", "P4"), "process_names_sample.csv", true);
        fileStore.writeStringListInExternalCacheDir(context, Arrays.asList("R1", "R2", "R3"), "resource_names_sample.csv", true);
        fileStore.writeIntListInObbDir(context, Arrays.asList(10, 10, 8), "totals_vector_sample.csv", true);
        fileStore.writeIntMatrixInCacheDir(context, MAXIMUM, "maximum_matrix_sample.csv", true);
        fileStore.writeIntMatrixInFilesDir(context, ALLOCATED, "allocated_matrix_sample.csv", true);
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
