/*
 * Lists a resource request as one plain row per resource: its name, the amount requested and the
 * need, all read straight from the wrapped list. Unlike the coloured adapters, it sets no colours
 * and leaves the look to the inflated layout.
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

import app.model.ResourceRequest;

public class ResourceRequestAdapter extends RecyclerView.Adapter<ResourceRequestAdapter.ResourceRequestViewHolder> {

    private List<ResourceRequest> entries;

    public ResourceRequestAdapter(Context context, List<ResourceRequest> entries) {
        // A null list becomes an empty list, so the view shows no rows.
        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    @Override
    public void onBindViewHolder(ResourceRequestViewHolder resourceRequestViewHolder, int i) {
        ResourceRequest content = entries.get(i);

        resourceRequestViewHolder.nameValue.setText(content.getResourceId());
        // Both counts are turned into text with String.valueOf and printed as returned.
        resourceRequestViewHolder.requestValue.setText(String.valueOf(content.getRequest()));
        resourceRequestViewHolder.needValue.setText(String.valueOf(content.getNeed()));
    }

    @Override
    public ResourceRequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_resource_request_layout, viewGroup, false);
        return new ResourceRequestViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ResourceRequestViewHolder extends RecyclerView.ViewHolder {

        protected TextView nameValue;
        protected TextView requestValue;
        protected TextView needValue;

        /**
         * Views are looked up once here, so binds only set text.
         */
        ResourceRequestViewHolder(View itemView) {
            super(itemView);

            nameValue = itemView.findViewById(R.id.resourceRequestInfoResourceNameValueTextView);
            requestValue = itemView.findViewById(R.id.resourceRequestInfoResourceRequestValueTextView);
            needValue = itemView.findViewById(R.id.resourceRequestInfoResourceNeedValueTextView);
        }
    }
}
