/*
 * Shows memory frames as coloured rows, one per list entry. Each row is labelled with a
 * hexadecimal address equal to its position. Null entries are allowed and render with an empty pid
 * and application. Non-null entries show their pid and an application name passed through
 * TextViewShortener. Colouring follows the position-based scheme of the other adapters, with the
 * text colour picked against the background.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ProcessSize;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

public class MemoryFrameAdapter extends RecyclerView.Adapter<MemoryFrameAdapter.MemoryFrameViewHolder>
{
    private List<ProcessSize> frames;
    private Context context;

    public MemoryFrameAdapter(Context context, List<ProcessSize> frames)
    {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is kept by reference, so
        // changes to it show up after the adapter is notified.
        if(frames == null) {
            this.frames = new ArrayList<>();
        } else {
            this.frames = frames;
        }
    }

    public ProcessSize getFrame(int position)
    {
        return frames.get(position);
    }

    @Override
    public MemoryFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_memory_frame_layout,
                viewGroup, false);
        return new MemoryFrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MemoryFrameViewHolder memoryFrameViewHolder, int position)
    {
        ProcessSize frame = frames.get(position);

        // Index 0 of the colour list is skipped: position modulo length-1 plus one cycles through
        // indices 1..length-1. For example, with length 5, position 7 gives 7 % 4 + 1 = 4.
        int color = ColorUtil.reorderedColorList[(position%(ColorUtil.reorderedColorList.length-1))+1];
        int colorRGB = ContextCompat.getColor(context, color);

        BackgroundSetterUtil.setBackgroundColor(memoryFrameViewHolder.itemView, colorRGB);

        // Black text is the default. White replaces it only when the background is judged too
        // dark.
        int textColor = ContextCompat.getColor(context, R.color.Black);
        if(ColorUtil.isTooDark(colorRGB))
        {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        memoryFrameViewHolder.addressView.setTextColor(textColor);

        memoryFrameViewHolder.pidLabelView.setTextColor(textColor);
        memoryFrameViewHolder.pidView.setTextColor(textColor);

        memoryFrameViewHolder.appLabelView.setTextColor(textColor);
        memoryFrameViewHolder.appView.setTextColor(textColor);

        // The address is the row index in lowercase hex without padding. For example, position 0
        // shows "0x0" and position 26 shows "0x1a".
        memoryFrameViewHolder.addressView.setText("0x" + Integer.toHexString(position));

        // Both value views are explicitly cleared for a null frame rather than left untouched, so
        // a recycled row never keeps the previous frame's pid or application.
        memoryFrameViewHolder.pidView.setText(((frame != null)?String.valueOf((frame.getPid())):""));

        if(frame != null) {
            TextViewShortener.displayShortText(memoryFrameViewHolder.appView, frame.getApplication(), true, 8);
        } else {
            memoryFrameViewHolder.appView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    /**
     * Unlike the process adapters, this holder caches the explanation labels as well, and binding
     * uses them without null checks.
     */
    public static class MemoryFrameViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView addressView;
        protected TextView pidLabelView;
        protected TextView pidView;
        protected TextView appLabelView;
        protected TextView appView;

        MemoryFrameViewHolder(View v)
        {
            super(v);

            addressView = v.findViewById(R.id.memoryFrameAddressValueTextView);
            pidLabelView = v.findViewById(R.id.memoryFrameProcessPidExplanationTextView);
            pidView = v.findViewById(R.id.memoryFrameProcessPidValueTextView);
            appLabelView = v.findViewById(R.id.memoryFrameProcessAppExplanationTextView);
            appView = v.findViewById(R.id.memoryFrameProcessAppValueTextView);
        }
    }
}
