/*
 * Lists page frames for a RecyclerView. Each row shows a page name and a page info text on a
 * background colour chosen from its position. A missing name is replaced by a string resource
 * marking an empty frame, while the info text is shown exactly as returned. Entries themselves
 * must not be null, since both getters are called on every one.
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

import app.model.PageFrame;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;

public class PageFrameAdapter extends RecyclerView.Adapter<PageFrameAdapter.PageFrameViewHolder>
{
    private Context context;
    private List<PageFrame> pages;

    public PageFrameAdapter(Context context, List<PageFrame> frames)
    {
        this.context = context;
        // A null list becomes an empty one, giving zero rows. A non-null list is stored by
        // reference.
        if(frames == null) {
            this.pages = new ArrayList<>();
        } else {
            this.pages = frames;
        }
    }

    @Override
    public PageFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.info_page_frame_layout, viewGroup, false);

        return new PageFrameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PageFrameViewHolder pageFrameViewHolder, int position)
    {
        PageFrame page = pages.get(position);

        // Skips index 0 of the colour list and cycles through the rest. For a list of length 5,
        // position 4 wraps back to index 1.
        int color = ColorUtil.reorderedColorList[(position%(ColorUtil.reorderedColorList.length-1))+1];
        int colorRGB = ContextCompat.getColor(context, color);

        BackgroundSetterUtil.setBackgroundColor(pageFrameViewHolder.itemView, colorRGB);

        // White text replaces the black default only for backgrounds ColorUtil judges too dark.
        int textColor = ContextCompat.getColor(context, R.color.Black);
        if(ColorUtil.isTooDark(colorRGB))
        {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        pageFrameViewHolder.nameView.setTextColor(textColor);

        pageFrameViewHolder.infoView.setTextColor(textColor);

        // A frame whose getPageName() returns null shows the empty_page_frame string instead, so
        // the name view is never left with stale text.
        pageFrameViewHolder.nameView.setText((page.getPageName() != null)?page.getPageName():
                context.getString(R.string.empty_page_frame));

        pageFrameViewHolder.infoView.setText(page.getPageInfo());
    }


    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static class PageFrameViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView nameView;
        protected TextView infoView;

        PageFrameViewHolder(View v)
        {
            super(v);

            nameView = v.findViewById(R.id.pageFrameInfoPageNameValueTextView);

            infoView = v.findViewById(R.id.pageFrameInfoPageInfoValueTextView);
        }
    }
}
