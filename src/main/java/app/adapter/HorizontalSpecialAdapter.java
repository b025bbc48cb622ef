/*
 * RecyclerView adapter for a horizontal strip of special-topic items. Each row is a
 * HorizontalSpecialItemView built in code with the current style and given one NewItem. Replacing
 * the items or the style refreshes the whole list, and row clicks go to the listener captured when
 * each holder is created.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalSpecialItemView;

import java.util.List;

public class HorizontalSpecialAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Read only when a holder is created, so set it before the list first lays out; holders made
     * earlier keep the old value.
     */
    private ItemClickListener itemClickListener;
    private int style;

    public HorizontalSpecialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((SpecialViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The style is applied only when a view is created; binding does not reapply it to an
        // existing view.
        HorizontalSpecialItemView specialItemView = new HorizontalSpecialItemView(context, style);
        return new SpecialViewHolder(specialItemView, itemClickListener);
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener3(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    private class SpecialViewHolder extends ClickViewHolder {

        public SpecialViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        public void bindData(NewItem item) {
            // A holder whose view is of another type is left unbound.
            if (itemView instanceof HorizontalSpecialItemView) {
                ((HorizontalSpecialItemView) itemView).setData(item);
            }
        }
    }
}
