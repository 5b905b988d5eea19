/*
 * Builds a three-row RecyclerView of fixed 100-pixel rows, lays it out at 480 by 800 and attaches
 * RecyclerViewItemClickListener. It then sends one quick tap and checks that the callback got the
 * tapped row's position and no long click.
 */
package fendefen.android.util.controller.listener.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewItemClickListenerTest {

    @Test
    public void aTapGivesTheRowPosition() {
        // visible() attaches the activity's window, so the list set as content is attached when
        // touched.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // An explicit measure and layout places the rows at y 0–100, 100–200 and 200–300 without
        // waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        final List<Integer> taps = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerViewItemClickListener(activity, list, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                // Long clicks are recorded negated to tell them apart from taps in the same list.
                taps.add(-position);
            }
        }));

        long now = SystemClock.uptimeMillis();
        // y 150 lies in the second row (100 to 200), so the expected position is 1.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 150, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entry: one tap and no long click.
        assertEquals(List.of(1), taps);
    }
}
