/*
 * Shows a list of Integer totals, one per coloured row. It offers the same editable-list
 * operations as the process list: add, remove, replace, and moving an entry one step up or down.
 * Each operation is followed by notifyDataSetChanged. Every row's colour comes from its position,
 * and its value is displayed through TextViewShortener. The list is kept by reference and exposed
 * as-is by getValues, so direct edits need their own notification.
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

import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;
import fendefen.android.util.view.util.textview.TextViewShortener;

public class TotalsListAdapter extends RecyclerView.Adapter<TotalsListAdapter.StringViewHolder>
{
    private Context context;
    private List<Integer> values;

    public TotalsListAdapter(Context context, List<Integer> totals)
    {
        this.context = context;
        // A null list becomes an empty one, giving zero rows. Otherwise the caller's list is
        // shared.
        if(totals == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = totals;
        }
    }

    public void add(Integer value)
    {
        values.add(value);
        notifyDataSetChanged();
    }

    public Integer getItem(int index){
        return values.get(index);
    }

    public List<Integer> getValues(){
        return values;
    }

    /**
     * Swaps the value with the next one, and the last index is a no-op. For example, values [5, 9]
     * with moveDown(0) become [9, 5].
     */
    public void moveDown(int index)
    {
        if(index < (values.size()-1))
        {
            Integer swapped = values.get(index+1);
            values.set(index+1, values.get(index));
            values.set(index, swapped);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the value with the previous one, and index 0 is a no-op, so [5, 9] with moveUp(1)
     * becomes [9, 5].
     */
    public void moveUp(int index)
    {
        if(index > 0)
        {
            Integer swapped = values.get(index-1);
            values.set(index-1, values.get(index));
            values.set(index, swapped);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(StringViewHolder stringViewHolder, int position)
    {
        Integer value = values.get(position);
        // Position modulo length-1 plus one cycles through the colour list while never using index
        // 0.
        int color = ColorUtil.reorderedColorList[(position%(ColorUtil.reorderedColorList.length-1))+1];
        int colorRGB = ContextCompat.getColor(context, color);

        BackgroundSetterUtil.setBackgroundColor(stringViewHolder.itemView, colorRGB);

        int textColor = ContextCompat.getColor(context, R.color.Black);
        if(ColorUtil.isTooDark(colorRGB)) {
            textColor = ContextCompat.getColor(context, R.color.White);
        }

        stringViewHolder.valueView.setTextColor(textColor);

        // The Integer itself is passed to the shortener along with the text "0" and the number 8,
        // rather than being converted to a string here.
        TextViewShortener.displayShortText(stringViewHolder.valueView, value, String.valueOf(0), 8);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        View v =  LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.info_string_layout, viewGroup, false);

        return new StringViewHolder(v);
    }

    @Override
    public int getItemCount()
    {
        return values.size();
    }

    public void remove(int index)
    {
        values.remove(index);
        notifyDataSetChanged();
    }

    public void replace(Integer newValue, int index)
    {
        values.set(index, newValue);
        notifyDataSetChanged();
    }

    /**
     * Caches the single value view of the inflated row, so binding does not look it up again on
     * recycling.
     */
    public static class StringViewHolder extends RecyclerView.ViewHolder
    {
        protected TextView valueView;

        public StringViewHolder(View v)
        {
            super(v);

            valueView = v.findViewById(R.id.infoStringLayoutStringTextView);
        }
    }

}
