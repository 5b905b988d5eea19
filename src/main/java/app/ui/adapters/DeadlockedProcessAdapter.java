/*
 * Shows a list of processes for a RecyclerView, one row each, with a yes or no deadlock flag. The
 * constructor keeps a process list and a parallel boolean array. onCreateViewHolder inflates a
 * row, and DeadlockedProcessViewHolder caches its three text views. onBindViewHolder then fills
 * those views from the process and the flag at the same position. The row count comes only from
 * the process list, so the array must hold at least that many entries.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ProcessWithResources;

public class DeadlockedProcessAdapter extends RecyclerView.Adapter<DeadlockedProcessAdapter.DeadlockedProcessViewHolder>
{
    private Context context;
    private List<ProcessWithResources> processes;
    private boolean[] yesNoValues;

    public DeadlockedProcessAdapter(Context context, List<ProcessWithResources> processes,
                                    boolean[] yesNoValues)
    {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept by reference, not copied.
        if(processes == null) {
            this.processes = new ArrayList<>();
        } else {
            this.processes = processes;
        }
        this.yesNoValues = yesNoValues;
    }

    @Override
    public DeadlockedProcessViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_deadlocked_process_layout,
                viewGroup, false);

        return new DeadlockedProcessViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DeadlockedProcessViewHolder deadlockedProcessViewHolder, int position)
    {
        ProcessWithResources process = processes.get(position);
        // The flag is read at the same index as the process, so yesNoValues[i] describes
        // processes.get(i). True shows the btn_yes text and false shows the btn_no text.
        boolean yesNo = yesNoValues[position];

        deadlockedProcessViewHolder.pidView.setText(String.valueOf(process.getPid()));

        deadlockedProcessViewHolder.appView.setText(process.getApplication());

        deadlockedProcessViewHolder.deadlockedView.setText((yesNo)? context.getString(R.string.btn_yes):
                context.getString(R.string.btn_no));

    }
    @Override
    public int getItemCount()
    {
        return processes.size();
    }

    public static class DeadlockedProcessViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView pidView;
        protected TextView appView;
        protected TextView deadlockedView;

        DeadlockedProcessViewHolder(View v)
        {
            super(v);

            pidView = v.findViewById(R.id.deadlockedProcessInfoPidTextView);

            appView = v.findViewById(R.id.deadlockedProcessInfoAppTextView);

            deadlockedView = v.findViewById(R.id.deadlockedProcessInfoDeadlockedTextView);
        }
    }
}
