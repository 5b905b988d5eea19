/*
 * Shows a safe sequence as numbered rows, each giving its position, the process pid and its
 * application name. The list order is the sequence order, so the adapter only reads entries by
 * position and never reorders them.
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

public class SafeSequenceAdapter extends RecyclerView.Adapter<SafeSequenceAdapter.SafeSequenceViewHolder> {
    private List<ProcessWithResources> entries;

    public SafeSequenceAdapter(Context context, List<ProcessWithResources> entries) {
        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    @Override
    public void onBindViewHolder(SafeSequenceViewHolder safeSequenceViewHolder, int i) {
        ProcessWithResources content = entries.get(i);

        // Using i + 1 makes the first process in the sequence number 1.
        safeSequenceViewHolder.positionValue.setText(String.valueOf(i + 1));
        safeSequenceViewHolder.pidValue.setText(String.valueOf(content.getPid()));
        // Unlike the other process adapters, the application name is set whole here, with no
        // shortening.
        safeSequenceViewHolder.applicationValue.setText(content.getApplication());
    }

    @Override
    public SafeSequenceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_safe_sequence_layout, viewGroup, false);
        return new SafeSequenceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class SafeSequenceViewHolder extends RecyclerView.ViewHolder {

        protected TextView positionValue;
        protected TextView pidValue;
        protected TextView applicationValue;

        SafeSequenceViewHolder(View itemView) {
            super(itemView);

            positionValue = itemView.findViewById(R.id.safeSequenceInfoPositionTextView);
            pidValue = itemView.findViewById(R.id.safeSequenceInfoPidTextView);
            applicationValue = itemView.findViewById(R.id.safeSequenceInfoAppTextView);
        }
    }
}
