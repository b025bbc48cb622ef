package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the app's RecyclerView lists: a list of items, a click listener for rows, and the data
 * operations the screens use (set, append, clear, remove). Shown in a {@link RecyclerViewWithHeaderFooter},
 * positions leave its headers out.
 * <p>
 * The app's adapters bind, create and type their rows under several method names
 * (onBindViewHolder / onBindItemViewHolder / onBindContentViewHolder / bindItemViewHolder / bindItem /
 * onBindItemHolder, and the same for creation and view types); each of these hooks falls through to the next,
 * so an adapter overrides whichever one it names. The item list is likewise reachable as items, mList and
 * dataList (one list; subclasses that replace items keep using items), the context as context and mContext.
 */
public abstract class RefreshRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.HeaderFooterViewHolder> {

    /**
     * Hears a click on a row. The screens implement it as onItemClick, or as onItemViewClick, openDetail
     * or onPlatformClick; the adapter calls onItemClick, which falls through the others in turn.
     */
    public interface RefreshListener {
        /**
         * Overriding one of these hooks ends the chain there unless the override calls on to the
         * next. A listener that overrides none of them hears nothing, because onPlatformClick is
         * empty.
         */
        default void onItemClick(int position, View view) {
            onItemViewClick(position, view);
        }

        default void onItemViewClick(int position, View view) {
            openDetail(position, view);
        }

        default void openDetail(int position, View view) {
            onPlatformClick(position, view);
        }

        default void onPlatformClick(int position, View view) {
        }
    }

    protected Context context;
    protected Context mContext;
    /**
     * items, mList and dataList are one list. Code that assigns a new list to items alone leaves
     * mList and dataList on the old one, which is why replaceList resets all three.
     */
    protected List<T> items = new ArrayList<>();
    protected List<T> mList = items;
    protected List<T> dataList = items;
    protected RefreshListener listener;

    public RefreshRecyclerAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    // ---- rows: creation ----

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentViewHolder(parent, viewType);
    }

    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createItemView(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Reached only when a subclass overrides none of the creation hooks above, so the failure
        // names the adapter class.
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    // ---- rows: binding ----

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, final int position,
                                 List<Object> payloads) {
        View itemView = holder.itemView;
        // a row whose holder handles its own clicks keeps them
        if (!itemView.hasOnClickListeners() || itemView.getTag(R.id.lib_item_click) != null) {
            // The tag marks the click listener as the adapter's own. A recycled row already has
            // listeners, so without the tag it would keep the listener and position of its earlier
            // bind.
            itemView.setTag(R.id.lib_item_click, Boolean.TRUE);
            // The listener captures the position it was bound at, so the rows must rebind when
            // positions shift. A disabled row gets a null listener, which also drops one set by an
            // earlier bind.
            itemView.setOnClickListener(isItemEnabled(position) ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, v);
                }
            } : null);
        }
        // Payloads are not passed on, so every bind through these hooks is a full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        onBindContentViewHolder(holder, position);
    }

    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        holder.bindItem(position);
    }

    // ---- rows: types, count, spans ----

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return getContentItemViewType(position);
    }

    public int getContentItemViewType(int position) {
        return getItemViewStyle(position);
    }

    public int getItemViewStyle(int position) {
        // Every row is of type 0 unless one of the type hooks is overridden.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Only the items are counted; headerCount is 0, and the headers are added by
        // RecyclerViewWithHeaderFooter.
        return getDataItemCount();
    }

    /** Rows this adapter shows before its items: none (RecyclerViewWithHeaderFooter adds its headers itself). */
    public int headerCount() {
        return 0;
    }

    public int listCount() {
        return items.size();
    }

    public int getDataItemCount() {
        return items.size();
    }

    /** Whether a click on the row at this position reaches the listener. */
    public boolean isItemEnabled(int position) {
        return true;
    }

    /** Whether the row spans the whole width of a grid: by default the rows that are not of a category. */
    public boolean isFullSpan(int position) {
        // With the default isNonCategory (always true), no row spans the full width. Only rows for
        // which a subclass returns false from isNonCategory span it.
        return !isNonCategory(position);
    }

    /** Whether the row is a plain item rather than a category title. */
    public boolean isNonCategory(int position) {
        return true;
    }

    // ---- clicks ----

    protected void onItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(RefreshListener listener) {
        setRefreshListener(listener);
    }

    public void setItemClickListener(RefreshListener listener) {
        setRefreshListener(listener);
    }

    public void setListener(RefreshListener listener) {
        setRefreshListener(listener);
    }

    // ---- data ----

    public T getItem(int position) {
        // Out of range, including -1, gives null rather than an exception.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getList() {
        // This is the live list, not a copy. Changes made through it show on screen only after a
        // notify call.
        return items;
    }

    public List<T> getItems() {
        return getList();
    }

    public List<T> getDataList() {
        return getList();
    }

    public List<T> getData() {
        return getList();
    }

    public int getDataSize() {
        return items.size();
    }

    public int getDataCount() {
        return getDataSize();
    }

    /** Shows these items instead of the ones shown. */
    public void setList(List<T> list) {
        // Passing the shown list itself would empty it at clear() before addAll reads it. For
        // example, setList(getList()) with 3 items would end with 0, so the items are copied
        // first.
        if (list == items) {
            list = new ArrayList<>(list);
        }
        items.clear();
        // A null list just clears the rows.
        if (list != null) {
            items.addAll(list);
        }
        if (shouldMergeFlow()) {
            // The merge runs over the whole new list, after all items are in place.
            replaceItems(mergeFlowItems(items));
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setList(list);
    }

    public void replaceAll(List<T> list) {
        setList(list);
    }

    public void replaceData(List<T> list) {
        setList(list);
    }

    /** Shows these items in a list of its own: a list taken from getList() before stays as it was. */
    public void replaceList(List<T> list) {
        // A new list, so one taken from getList() earlier keeps its items. All three names are
        // moved to the new list together.
        items = new ArrayList<>();
        mList = items;
        dataList = items;
        setList(list);
    }

    /** Adds these items after the ones shown (the next page). */
    public void appendToList(List<T> list) {
        // Nothing to add means no notify call.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The new rows start at the old size. For example, 20 items plus 10 more gives
        // notifyItemRangeInserted(20, 10).
        int start = items.size();
        items.addAll(list);
        // A merge can change rows that were already shown, so the whole set is redrawn rather than
        // just the inserted range.
        if (shouldMergeFlow()) {
            replaceItems(mergeFlowItems(items));
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void appendList(List<T> list) {
        appendToList(list);
    }

    public void appendData(List<T> list) {
        appendToList(list);
    }

    public void addItems(List<T> list) {
        appendToList(list);
    }

    public void addAll(List<T> list) {
        appendToList(list);
    }

    public void appendItems(List<T> list) {
        appendToList(list);
    }

    public void addAllItems(List<T> list) {
        appendToList(list);
    }

    public void clear() {
        // Notifies even when the list was already empty.
        items.clear();
        notifyDataSetChanged();
    }

    public void clearList() {
        clear();
    }

    public void clearItems() {
        clear();
    }

    public void clearData() {
        clear();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
            // The rows after the removed one rebind, so their click listeners capture the new
            // positions. For example, removing position 2 of 5 leaves 4 rows and rebinds the range
            // (2, 2).
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    /** Whether runs of items should be merged after a change (see mergeFlowItems); off unless a list needs it. */
    protected boolean shouldMergeFlow() {
        return false;
    }

    /** The list to show after merging; the base list has nothing to merge. */
    protected List<T> mergeFlowItems(List<T> list) {
        return list;
    }

    private void replaceItems(List<T> merged) {
        if (merged != items) {
            // The copy comes first, so a result backed by items (such as a subList) is not emptied
            // by the clear. When the merge returns items itself, nothing is done.
            List<T> copy = new ArrayList<>(merged);
            items.clear();
            items.addAll(copy);
        }
    }
}
