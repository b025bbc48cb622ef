/*
 * Keeps an ordered list of items for a RecyclerView and refreshes the whole list on every change.
 * Subclasses supply view creation and binding, and their holders extend ClickViewHolder so that
 * taps reach one ItemClickListener along with the tapped position. The context is only set through
 * setItems, so that call has to come before any code that needs it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ClickViewHolder> {

    protected Context context;
    protected List<T> items = new LinkedList<T>();
    protected ItemClickListener clickListener;

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItemsAtHead(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The context is stored even when items is null. A non-null list replaces the held one by
     * reference, so later changes made through getItems or through the caller's list affect what
     * is shown.
     */
    public void setItems(Context context, List<T> items) {
        this.context = context;
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public static class ClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ItemClickListener clickListener;

        public ClickViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is skipped so that a tap during a removal or a pending layout doesn't
            // report an invalid index.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
