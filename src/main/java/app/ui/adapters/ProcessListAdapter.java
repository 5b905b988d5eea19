/*
 * Backs an editable, ordered list of ScheduledProcess rows. Callers add, remove, replace and
 * reorder entries through the adapter. Each of those edits calls notifyDataSetChanged, so every
 * visible row is rebound. Binding colours each row by position and shows its pid, shortened
 * application name, creation time, duration and priority. Because colour depends on position,
 * reordering also changes which colour a process gets. getProcesses exposes the live list, so
 * edits made through it bypass that refresh.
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

import app.model.ScheduledProcess;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

public class ProcessListAdapter extends RecyclerView.Adapter<ProcessListAdapter.ProcessViewHolder>
{
    private Context context;
    private List<ScheduledProcess> processes;

    public ProcessListAdapter(Context context, List<ScheduledProcess> processes)
    {
        this.context = context;
        // A null list becomes an empty one. Otherwise the caller's list is shared, not copied.
        if(processes == null) {
            this.processes = new ArrayList<>();
        } else {
            this.processes = processes;
        }
    }

    /**
     * The new process becomes the last row. The whole list is then redrawn, rather than a single
     * insertion being signalled.
     */
    public void add(ScheduledProcess process)
    {
        processes.add(process);
        notifyDataSetChanged();
    }

    public ScheduledProcess getProcess(int index){
        return processes.get(index);
    }

    /**
     * Returns the held list itself, not a copy. A caller that changes it directly must notify the
     * adapter before the rows reflect the change.
     */
    public List<ScheduledProcess> getProcesses(){
        return processes;
    }

    /**
     * Swaps the entry with the one below it, and the guard makes the last index a no-op. With 3
     * entries, moveDown(2) does nothing, while moveDown(1) swaps indices 1 and 2.
     */
    public void moveDown(int index)
    {
        if(index < (processes.size()-1))
        {
            ScheduledProcess swapped = processes.get(index+1);
            processes.set(index+1, processes.get(index));
            processes.set(index, swapped);
            notifyDataSetChanged();
        }
    }

    /**
     * The mirror of moveDown: swaps the entry with the one above it, and index 0 is a no-op.
     */
    public void moveUp(int index)
    {
        if(index > 0)
        {
            ScheduledProcess swapped = processes.get(index-1);
            processes.set(index-1, processes.get(index));
            processes.set(index, swapped);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(ProcessViewHolder processViewHolder, int position)
    {
        ScheduledProcess process = processes.get(position);

        // The colour index skips entry 0 and cycles through the rest by position. After a move or
        // removal, a process's colour follows its new row rather than the process.
        int color = ColorUtil.reorderedColorList[(position%(ColorUtil.reorderedColorList.length-1))+1];
        int colorRGB = ContextCompat.getColor(context, color);

        BackgroundSetterUtil.setBackgroundColor(processViewHolder.itemView, colorRGB);

        int textColor = ContextCompat.getColor(context, R.color.Black);
        if(ColorUtil.isTooDark(colorRGB)) {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        // Each explanation label is looked up on every bind and null-checked, since it may be
        // absent from the inflated layout.
        processViewHolder.pidView.setTextColor(textColor);
        TextView pidExplanationView = processViewHolder.itemView.
                findViewById(R.id.processPidExplanationTextView);
        if(pidExplanationView != null)
        {
            //The explanation labels are not present in every layout variant.
            pidExplanationView.setTextColor(textColor);
        }

        processViewHolder.appView.setTextColor(textColor);
        TextView appExplanationView = processViewHolder.itemView.
                findViewById(R.id.processAppExplanationTextView);
        if(appExplanationView != null)
        {
            appExplanationView.setTextColor(textColor);
        }

        processViewHolder.creationView.setTextColor(textColor);
        TextView creationExplanationView = processViewHolder.itemView.
                findViewById(R.id.processCreationExplanationTextView);
        if(creationExplanationView != null)
        {
            creationExplanationView.setTextColor(textColor);
        }

        processViewHolder.durationView.setTextColor(textColor);
        TextView durationExplanationView = processViewHolder.itemView.
                findViewById(R.id.processDurationExplanationTextView);
        if(durationExplanationView != null)
        {
            durationExplanationView.setTextColor(textColor);
        }

        processViewHolder.priorityView.setTextColor(textColor);
        TextView priorityExplanationView = processViewHolder.itemView.
                findViewById(R.id.processPriorityExplanationTextView);
        if(priorityExplanationView != null)
        {
            priorityExplanationView.setTextColor(textColor);
        }

        processViewHolder.pidView.setText(String.valueOf(process.getPid()));

        // Only the application name is shortened, using true and the number 8. The remaining
        // fields are written as plain decimal text.
        TextViewShortener.displayShortText(processViewHolder.appView, process.getApplication(), true, 8);

        processViewHolder.creationView.setText(String.valueOf(process.getCreationTime()));

        processViewHolder.durationView.setText(String.valueOf(process.getDuration()));

        processViewHolder.priorityView.setText(String.valueOf(process.getPriority()));
    }

    @Override
    public ProcessViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_process_layout,
                viewGroup, false);

        return new ProcessViewHolder(v);
    }

    @Override
    public int getItemCount()
    {
        return processes.size();
    }

    /**
     * The index must be valid. Rows after it shift up by one, and so also change colour on the
     * redraw.
     */
    public void remove(int index)
    {
        processes.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry in place, keeping its row position and therefore its colour.
     */
    public void replace(ScheduledProcess newProcess, int index)
    {
        processes.set(index, newProcess);
        notifyDataSetChanged();
    }

    /**
     * Caches the five value views once per inflated row, so recycled rows skip the lookups.
     */
    public static class ProcessViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView pidView;
        protected TextView appView;
        protected TextView creationView;
        protected TextView durationView;
        protected TextView priorityView;

        public ProcessViewHolder(View v)
        {
            super(v);

            pidView = v.findViewById(R.id.processPidTextView);
            appView = v.findViewById(R.id.processAppTextView);
            creationView = v.findViewById(R.id.processCreationTextView);
            durationView = v.findViewById(R.id.processDurationTextView);
            priorityView = v.findViewById(R.id.processPriorityTextView);
        }
    }

}
