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

/**
 * Holds the list passed to the constructor as it is, without copying it. getItems returns that
 * same list, so a change made through it is not shown until the adapter is notified.
 */
public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    private Context context;

    private List<String> items;

    /**
     * Constructs a StringListAdapter by initializing the items list and context
     * @param context the context used to resolve the item colors
     * @param items the initial items, or null to start with an empty list
     */
    public StringListAdapter(Context context, List<String> items){
        this.context = context;
        // A null list is replaced by an empty ArrayList, so no other method has to check for null.
        if(items == null)
            this.items = new ArrayList<>();
        else
            this.items = items;
    }

    /**
     * Adds the new item
     */
    public void addItem(String item){
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Gets the list of items
     */
    public List<String> getItems(){
        return items;
    }

    /**
     * Moves down the item at index position
     */
    public void moveDown(int position){
        // Swaps the item with the next one. On the last index, or on an empty list, nothing
        // changes.
        if(position < items.size()-1){
            String temp= items.get(position+1);
            items.set(position+1, items.get(position));
            items.set(position, temp);
            notifyDataSetChanged();
        }
    }

    /**
     * Moves up the item at index position
     */
    public void moveUp(int position){
        // Swaps the item with the previous one. Position 0 is left in place.
        if(position > 0){
            String temp= items.get(position-1);
            items.set(position-1, items.get(position));
            items.set(position, temp);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        String item = items.get(position);

        // Cycles through indices 1 to length-1 and never uses index 0. With a list of 5 colors,
        // positions 0,1,2,3,4,5 map to indices 1,2,3,4,1,2.
        int backgroundColor = ContextCompat.getColor(context, ColorUtil.reorderedColorList[
                position%(ColorUtil.reorderedColorList.length-1)+1
        ]);
        BackgroundSetterUtil.setBackgroundColor(holder.itemView, backgroundColor);
        int foreground = ContextCompat.getColor(context, R.color.Black);
        // Switches the text to white when the background is too dark for black text.
        if(ColorUtil.isTooDark(backgroundColor)){
            foreground = ContextCompat.getColor(context, R.color.White);
        }
        holder.textView.setTextColor(foreground);
        TextViewShortener.displayShortText(holder.textView, item, true,
                8);
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_string_layout
                , parent, false);
        return new StringViewHolder(view);
    }

    /**
     * Removes the item at the specified position
     */
    public void removeItem(int position){
        // List.remove(int) throws IndexOutOfBoundsException for a position outside 0..size-1.
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Gets the item at index position
     */
    public String getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets the element at index position to value newElement.
     */
    public void setItem(String newElement, int position){
        items.set(position, newElement);
        notifyDataSetChanged();
    }

    /**
     * View holder class. The view holder to use
     */
    public static class StringViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;   //Textview for the string of the info string view

        public StringViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.infoStringLayoutStringTextView);
        }

    }
}
