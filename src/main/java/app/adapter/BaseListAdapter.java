/*
 * Base adapter for list-backed Android list views: subclasses supply each row's view through
 * createView, and this class holds the rows and keeps the view informed of changes. Every mutator
 * (addItem, addAll, addAllToFront, setData) optionally drops duplicates when isDeduplicate returns
 * true, then calls notifyDataSetChanged. setData must run before rows are drawn, since it is where
 * context is stored.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected ImageLoader imageLoader;

    /**
     * Called from getView for every row; receives the recycled view, which may be null, and must
     * return the row to show.
     */
    protected abstract View createView(int i, View view, ViewGroup viewGroup);

    /**
     * Subclasses return true to have every mutator remove duplicate entries after it changes the
     * list.
     */
    protected boolean isDeduplicate() {
        return false;
    }

    public BaseListAdapter() {
        items = new LinkedList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Keeps the first occurrence of each equal element, in order, using equals and hashCode;
     * returns a new list, so a reference from an earlier getItems call no longer tracks the
     * adapter.
     */
    private List<T> removeDuplicates(List<T> data) {
        Set<T> set = new HashSet<>();
        List<T> newList = new ArrayList<>();
        for (T element : data) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    public void addItem(T object) {
        if (object == null) {
            return;
        }
        items.add(object);
        if (isDeduplicate()) {
            items = removeDuplicates(items);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> objects) {
        if (objects == null) {
            return;
        }
        items.addAll(objects);
        if (isDeduplicate()) {
            items = removeDuplicates(items);
        }
        notifyDataSetChanged();
    }

    /**
     * With deduplication, items inserted at the front win over later copies: [A,B] plus front
     * [B,C] gives [B,C,A,B], then [B,C,A].
     */
    public void addAllToFront(List<T> objects) {
        if (objects == null) {
            return;
        }
        items.addAll(0, objects);
        if (isDeduplicate()) {
            items = removeDuplicates(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position > items.size() - 1 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * The context is stored even when items is null, in which case the current list stays and no
     * change is notified; otherwise the caller's list itself becomes the backing list unless
     * deduplication replaces it.
     */
    public void setData(Context context, List<T> items) {
        this.context = context;
        if (items == null) {
            return;
        }
        this.items = items;
        if (isDeduplicate()) {
            this.items = removeDuplicates(this.items);
        }
        notifyDataSetChanged();
    }
}
