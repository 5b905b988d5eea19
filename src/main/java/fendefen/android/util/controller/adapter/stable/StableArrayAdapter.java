package fendefen.android.util.controller.adapter.stable;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link ArrayAdapter} that is able to assign stable IDs to each element.
 * Inserting an element generates a new stable ID. Removals are possible.
 * Swapping two elements interchanges their IDs.
 * The IDs are assigned incrementally from {@code 0}, beginning from the first element.
 * @param <T> the type of the elements to hold.
 */
public class StableArrayAdapter<T> extends ArrayAdapter<T> {

    public static final int INVALID_ID = -1;

    /**
     * ids runs parallel to the elements: ids.get(i) is the ID of item i. Every mutating override
     * must keep both the same size and order.
     */
    protected List<Long> ids;

    /**
     * The next ID to hand out. It only grows, except in clear. Three initial items get 0, 1 and 2,
     * and a later add gets 3.
     */
    protected long nextId;

    /**
     * Creates a new {@link StableArrayAdapter} that will hold the {@code objects} IDs and values.
     * The IDs will be assigned to the elements in a incremental manner, beginning
     * with the first element.
     * @param context the {@link Context} of the application or activity.
     * @param resource elements' views identifier.
     * @param objects the {@link List<T>} of elements' values to store and hold.
     */
    public StableArrayAdapter(Context context, int resource, List<T> objects) {

        super(context, resource, objects);

        ids = new ArrayList<>();
        nextId = 0L;

        for (int i = 0; i < objects.size(); i++) {
            ids.add(nextId++);
        }
    }

    @Override
    public void add(T object) {
        super.add(object);
        ids.add(nextId++);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addAll(Collection<? extends T> collection) {
        super.addAll(collection);
        for (int i = 0; i < collection.size(); i++) {
            ids.add(nextId++);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void addAll(T ... items) {
        super.addAll(items);
        for (int i = 0; i < items.length; i++) {
            ids.add(nextId++);
        }
    }

    @Override
    public void clear() {
        super.clear();
        ids.clear();
        // IDs restart at 0 after clear, so new items can reuse IDs that earlier items had.
        nextId = 0L;
    }

    /**
     *
     * @return the {@link List<T>} with the elements of this {@link ArrayAdapter}.
     */
    public List<T> getElements() {
        List<T> result = new ArrayList<>();

        for (int i = 0; i < getCount(); i++) {
            result.add(getItem(i));
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions return INVALID_ID (-1) instead of throwing.
        if (position < 0 || position >= ids.size()) {
            return INVALID_ID;
        } else {
            return ids.get(position);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void insert(T object, int index) {
        super.insert(object, index);
        // Inserting at the same index keeps each ID beside its shifted element.
        ids.add(index, nextId++);
    }

    /**
     * Updates the view.
     */
    public void reload() {
        update(getElements());
    }

    @Override
    public void remove(T object) {
        // The position must be taken before removal. With duplicates, both this and
        // ArrayAdapter.remove act on the first equal element. -1 means not found, and ids stays
        // untouched.
        int pos = super.getPosition(object);

        super.remove(object);

        if (pos >= 0) {
            ids.remove(pos);
        }
    }

    /**
     * Swaps the elements and their IDs of {@code fromPosition} and {@code toPosition}.
     * Uses {@link #getElements()} and reloads the adapter.
     * @param fromPosition the first position.
     * @param toPosition the second position.
     */
    public void swap(int fromPosition, int toPosition) {
        // Works on a copy, so invalid positions throw IndexOutOfBoundsException before anything
        // changes. Element and ID swap together.
        List<T> newData = getElements();

        T movedObject = newData.get(fromPosition);
        T replacedObject = newData.get(toPosition);

        Long movedID = ids.get(fromPosition);
        Long replacedID = ids.get(toPosition);

        newData.set(fromPosition, replacedObject);
        newData.set(toPosition, movedObject);

        ids.set(fromPosition, replacedID);
        ids.set(toPosition, movedID);

        update(newData);
    }

    /**
     * Updates this {@link ArrayAdapter} using the {@code newData} elements.
     * It does not change the IDs.
     * @param newData the updated elements.
     */
    protected void update(List<T> newData) {

        // One notification for the whole rewrite instead of one per element.
        setNotifyOnChange(false);
        // Calls the super methods so the overridden clear and add neither reset nor extend ids.
        super.clear();
        for (T object : newData) {
            super.add(object);
        }
        notifyDataSetChanged();
    }
}
