/*
 * Shows the resource stock as one coloured card per resource, with its name, available count and
 * total count. The constructor wraps the caller's list, or an empty one for null. onBindViewHolder
 * picks the card colour from the position, and black or white text from that colour's darkness.
 * There are no methods here to change the list, so updates and refresh calls are left to the
 * caller.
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

import app.model.ResourceStock;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;

public class ResourceInfoAdapter extends RecyclerView.Adapter<ResourceInfoAdapter.ResourceInfoViewHolder> {

    private Context context;
    private List<ResourceStock> entries;

    public ResourceInfoAdapter(Context context, List<ResourceStock> entries) {
        this.context = context;

        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    @Override
    public void onBindViewHolder(ResourceInfoViewHolder resourceInfoViewHolder, int i) {
        ResourceStock content = entries.get(i);

        // The first colour of the list is skipped
        int [] colors = ColorUtil.reorderedColorList;
        // Index 0 of the palette is never used; with n colours, position i uses index 1 + i mod (n
        // − 1), so position n − 1 wraps back to index 1.
        int backgroundColor = ContextCompat.getColor(this.context, colors[1 + (i % (colors.length - 1))]);
        BackgroundSetterUtil.setBackgroundColor(resourceInfoViewHolder.itemView, backgroundColor);

        // isTooDark switches the text to white on dark backgrounds.
        int textColor = ContextCompat.getColor(context, R.color.Black);
        if (ColorUtil.isTooDark(backgroundColor)) {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        // Only the three value views are recoloured; any labels keep the colour set in the layout.
        resourceInfoViewHolder.nameValue.setTextColor(textColor);
        resourceInfoViewHolder.availableValue.setTextColor(textColor);
        resourceInfoViewHolder.totalValue.setTextColor(textColor);

        // The resource id is shown whole, with no shortening.
        resourceInfoViewHolder.nameValue.setText(content.getResourceId());
        resourceInfoViewHolder.availableValue.setText(String.valueOf(content.getAvailable()));
        resourceInfoViewHolder.totalValue.setText(String.valueOf(content.getTotal()));
    }

    @Override
    public ResourceInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_resource_layout, viewGroup, false);
        return new ResourceInfoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ResourceInfoViewHolder extends RecyclerView.ViewHolder {

        protected TextView nameValue;
        protected TextView availableValue;
        protected TextView totalValue;

        ResourceInfoViewHolder(View itemView) {
            super(itemView);

            nameValue = itemView.findViewById(R.id.resourceInfoResourceNameValueTextView);
            availableValue = itemView.findViewById(R.id.resourceInfoResourceAvailableValueTextView);
            totalValue = itemView.findViewById(R.id.resourceInfoResourceTotalValueTextView);
        }
    }
}
