/*
 * Displays every field of each ExtendedProcess in a coloured row. Binding first picks a background
 * colour from the row position. It then picks black or white text depending on how dark that
 * colour is. That text colour goes to each value view and to whichever explanation labels the
 * layout contains, and only then are the values written. The list is held by reference, so callers
 * that change it must notify the adapter themselves. getProcess and findIndexByPid let callers map
 * between row positions and process IDs.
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

import app.model.ExtendedProcess;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

public class ExtendedProcessAdapter extends RecyclerView.Adapter<ExtendedProcessAdapter.ExtendedProcessViewHolder>
{
    private Context context;
    private List<ExtendedProcess> processes;

    public ExtendedProcessAdapter(Context context, List<ExtendedProcess> processes)
    {
        this.context = context;
        // A null list is replaced by an empty one so the adapter shows zero rows. Otherwise the
        // caller's list is shared rather than copied.
        if(processes == null) {
            this.processes = new ArrayList<>();
        } else {
            this.processes = processes;
        }
    }

    /**
     * The position must lie in 0..getItemCount()-1, because it reads straight from the held list.
     */
    public ExtendedProcess getProcess(int position) {
        return processes.get(position);
    }

    /**
     * A linear scan that returns the index of the first process with a matching pid. It returns -1
     * when none matches or the list is empty; for example, pids [4, 7, 7] searched for 7 give 1.
     */
    public int findIndexByPid(int pid)
    {
        int index = -1;
        int size = processes.size();

        for(int i=0; i<size; i++) {
            if(processes.get(i).getPid() == pid)
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * The int parameter is the view type in RecyclerView's contract and is ignored here, since
     * every row uses one layout. The row is inflated without attaching so that RecyclerView can
     * attach it itself.
     */
    @Override
    public ExtendedProcessViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.extended_process_info_layout,
                viewGroup, false);

        return new ExtendedProcessViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExtendedProcessViewHolder extendedProcessViewHolder, int position)
    {
        ExtendedProcess process = processes.get(position);
        // Index 0 of the colour list is never used. The position is taken modulo length-1 and
        // shifted up by one, which cycles through indices 1..length-1. With a list of length 5,
        // positions 0..3 map to indices 1..4 and position 4 wraps back to 1.
        int color = ColorUtil.reorderedColorList[(position%(ColorUtil.reorderedColorList.length-1))+1];
        int colorRGB = ContextCompat.getColor(context, color);

        BackgroundSetterUtil.setBackgroundColor(extendedProcessViewHolder.itemView, colorRGB);

        // Black text is the default. White is chosen only when ColorUtil judges the background too
        // dark, so the text stays readable on either kind of colour.
        int textColor = ContextCompat.getColor(context, R.color.Black);
        if(ColorUtil.isTooDark(colorRGB)) {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        extendedProcessViewHolder.pidView.setTextColor(textColor);
        // These labels are looked up with findViewById on every bind instead of being cached in
        // the holder, and each result is null-checked before use.
        TextView pidExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessPidExplanationTextView);
        if(pidExplanationView != null)
        {
            //The explanation labels are not present in every layout variant.
            pidExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.appView.setTextColor(textColor);
        TextView appExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessAppExplanationTextView);
        if(appExplanationView != null)
        {
            appExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.statusView.setTextColor(textColor);
        TextView statusExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessStatusExplanationTextView);
        if(statusExplanationView != null)
        {
            statusExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.creationView.setTextColor(textColor);
        TextView creationExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessCreationExplanationTextView);
        if(creationExplanationView != null)
        {
            creationExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.durationView.setTextColor(textColor);
        TextView durationExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessDurationExplanationTextView);
        if(durationExplanationView != null)
        {
            durationExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.priorityView.setTextColor(textColor);
        TextView priorityExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessPriorityExplanationTextView);
        if(priorityExplanationView != null)
        {
            priorityExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.remainingView.setTextColor(textColor);
        TextView remainingExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessRemainingExplanationTextView);
        if(remainingExplanationView != null)
        {
            remainingExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.deathView.setTextColor(textColor);
        TextView deathExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessDeathExplanationTextView);
        if(deathExplanationView != null)
        {
            deathExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.waitView.setTextColor(textColor);
        TextView waitExplanationView = extendedProcessViewHolder.itemView.
                findViewById(R.id.extendedProcessWaitExplanationTextView);
        if(waitExplanationView != null)
        {
            waitExplanationView.setTextColor(textColor);
        }

        extendedProcessViewHolder.pidView.setText(String.valueOf(process.getPid()));

        // The application name goes through TextViewShortener with true and the number 8, while
        // the numeric fields are written in full as decimal text.
        TextViewShortener.displayShortText(extendedProcessViewHolder.appView, process.getApplication(), true, 8);

        // Each of the four known statuses maps to its own string resource. Any other status value
        // shows "-".
        switch(process.getStatus())
        {
            case WAITING:
            {
                extendedProcessViewHolder.statusView.setText(context.getText(R.string.process_status_wait));
                break;
            }
            case DEAD:
            {
                extendedProcessViewHolder.statusView.setText(context.getText(R.string.process_status_dead));
                break;
            }
            case EXECUTING:
            {
                extendedProcessViewHolder.statusView.setText(context.getText(R.string.process_status_executing));
                break;
            }
            case READY:
            {
                extendedProcessViewHolder.statusView.setText(context.getText(R.string.process_status_ready));
                break;
            }
            default:
            {
                extendedProcessViewHolder.statusView.setText("-");
            }
        }

        extendedProcessViewHolder.creationView.setText(String.valueOf(process.getCreationTime()));

        extendedProcessViewHolder.durationView.setText(String.valueOf(process.getDuration()));

        extendedProcessViewHolder.priorityView.setText(String.valueOf(process.getPriority()));

        extendedProcessViewHolder.remainingView.setText(String.valueOf(process.getRemainingTime()));

        // The death time is an object that may be null, and null is shown as "-". Setting text in
        // both branches keeps a recycled row from showing the previous process's value.
        if(process.getDeathTime() != null)
        {
            extendedProcessViewHolder.deathView.setText(String.valueOf(process.getDeathTime()));
        }
        else {
            extendedProcessViewHolder.deathView.setText("-");
        }

        extendedProcessViewHolder.waitView.setText(String.valueOf(process.getWaitingTime()));
    }
    @Override
    public int getItemCount()
    {
        return processes.size();
    }

    /**
     * Looks up the nine value views once per inflated row, so RecyclerView can reuse them each
     * time it recycles the row for another position.
     */
    public static class ExtendedProcessViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView pidView;
        protected TextView appView;
        protected TextView statusView;
        protected TextView creationView;
        protected TextView durationView;
        protected TextView priorityView;
        protected TextView remainingView;
        protected TextView deathView;
        protected TextView waitView;

        ExtendedProcessViewHolder(View v)
        {
            super(v);

            pidView = v.findViewById(R.id.extendedProcessPidTextView);

            appView = v.findViewById(R.id.extendedProcessAppTextView);

            creationView = v.findViewById(R.id.extendedProcessCreationTextView);

            durationView = v.findViewById(R.id.extendedProcessDurationTextView);

            priorityView = v.findViewById(R.id.extendedProcessPriorityTextView);

            statusView = v.findViewById(R.id.extendedProcessStatusTextView);

            remainingView = v.findViewById(R.id.extendedProcessRemainingTextView);

            deathView = v.findViewById(R.id.extendedProcessDeathTextView);

            waitView = v.findViewById(R.id.extendedProcessWaitTextView);

        }
    }
}
