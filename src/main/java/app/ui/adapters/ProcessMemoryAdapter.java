/*
 * Lists processes with their memory sizes as coloured cards and lets callers edit that list
 * through the adapter. addItem, removeItem, replaceItem and the two move methods change the
 * wrapped list and then call notifyDataSetChanged, so every visible card is rebound. getItems
 * returns that same list object, and changes made through it are not announced to the
 * RecyclerView. onBindViewHolder colours each card by position and fills in pid, application and
 * size, showing blanks for a null entry.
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

public class ProcessMemoryAdapter extends RecyclerView.Adapter<ProcessMemoryAdapter.ProcessMemoryViewHolder> {

    private Context context;
    private List<ProcessSize> entries;

    public ProcessMemoryAdapter(Context context, List<ProcessSize> entries) {
        this.context = context;

        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    /**
     * The new entry goes at the end of the list, and the whole list is rebound.
     */
    public void addItem(ProcessSize processSize) {
        entries.add(processSize);
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside the list throws from List.remove before any refresh
     * happens.
     */
    public void removeItem(int index) {
        entries.remove(index);
        notifyDataSetChanged();
    }

    public void replaceItem(ProcessSize processSize, int index) {
        this.entries.set(index, processSize);
        notifyDataSetChanged();
    }

    public ProcessSize getItem(int index) {
        return this.entries.get(index);
    }

    public List<ProcessSize> getItems() {
        return this.entries;
    }

    /**
     * Swaps the entry with the one after it, so [A, B, C] with moveDown(0) gives [B, A, C]; for
     * the last index nothing changes and no refresh happens.
     */
    public void moveDown(int index) {
        if (index < (this.entries.size() - 1)) {
            ProcessSize ps = this.entries.get(index + 1);
            this.entries.set(index + 1, this.entries.get(index));
            this.entries.set(index, ps);
            notifyDataSetChanged();
        }
    }

    /**
     * Mirror of moveDown: moveUp(2) on [A, B, C] gives [A, C, B], and index 0 is left alone.
     */
    public void moveUp(int index) {
        if (index > 0) {
            ProcessSize ps = this.entries.get(index - 1);
            this.entries.set(index - 1, this.entries.get(index));
            this.entries.set(index, ps);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ProcessMemoryViewHolder processMemoryViewHolder, int i) {
        ProcessSize content = entries.get(i);

        // The first colour of the list is skipped
        int[] colors = ColorUtil.reorderedColorList;
        // Same palette rule as the other adapters: index 0 is skipped and positions cycle through
        // the rest, so a card's colour changes when a move shifts its position.
        int backgroundColor = ContextCompat.getColor(this.context, colors[1 + (i % (colors.length - 1))]);
        BackgroundSetterUtil.setBackgroundColor(processMemoryViewHolder.itemView, backgroundColor);

        int textColor = ContextCompat.getColor(context, R.color.Black);
        if (ColorUtil.isTooDark(backgroundColor)) {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        processMemoryViewHolder.pidLabel.setTextColor(textColor);
        processMemoryViewHolder.pidValue.setTextColor(textColor);
        processMemoryViewHolder.appLabel.setTextColor(textColor);
        processMemoryViewHolder.appValue.setTextColor(textColor);
        processMemoryViewHolder.sizeLabel.setTextColor(textColor);
        processMemoryViewHolder.sizeValue.setTextColor(textColor);

        // A null entry still gets a coloured card, but with empty pid, application and size texts.
        processMemoryViewHolder.pidValue.setText(content != null ? String.valueOf(content.getPid()) : "");

        if (content != null) {
            // Application names are shortened by TextViewShortener with a limit of 8.
            TextViewShortener.displayShortText(processMemoryViewHolder.appValue, content.getApplication(), true, 8);
        }
        else {
            processMemoryViewHolder.appValue.setText("");
        }

        processMemoryViewHolder.sizeValue.setText(content != null ? String.valueOf(content.getSize()) : "");
    }

    @Override
    public ProcessMemoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_process_memory_layout, viewGroup, false);
        return new ProcessMemoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ProcessMemoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Label and value views are all held here so their text colour can be set on each bind
         * without further lookups.
         */
        protected TextView pidLabel;
        protected TextView pidValue;
        protected TextView appLabel;
        protected TextView appValue;
        protected TextView sizeLabel;
        protected TextView sizeValue;

        ProcessMemoryViewHolder(View itemView) {
            super(itemView);

            pidLabel = itemView.findViewById(R.id.processMemoryPidExplanationTextView);
            pidValue = itemView.findViewById(R.id.processMemoryPidValueTextView);
            appLabel = itemView.findViewById(R.id.processMemoryAppExplanationTextView);
            appValue = itemView.findViewById(R.id.processMemoryAppValueTextView);
            sizeLabel = itemView.findViewById(R.id.processMemorySizeExplanationTextView);
            sizeValue = itemView.findViewById(R.id.processMemorySizeValueTextView);
        }
    }
}
