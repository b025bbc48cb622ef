/*
 * RecyclerView adapter for a horizontal short-video strip. Each row is a ShortViewView built in
 * code, and setItems swaps the list and refreshes everything. The listener given through
 * setOnItemClickListener2 is captured when each holder is created.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.cjy.home.views.ShortViewView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalShortVideoView;

import java.util.List;

public class ShortVideoAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Read only in onCreateViewHolder, so set it before rows are created.
     */
    private ItemClickListener itemClickListener;

    public ShortVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((ShortVideoViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShortViewView shortViewView = new ShortViewView(context);
        return new ShortVideoViewHolder(shortViewView, itemClickListener);
    }

    public void setItems(List<NewItem> items) {
        // The list reference is kept as given, so later edits to it appear after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener2(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class ShortVideoViewHolder extends ClickViewHolder {

        public ShortVideoViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        public void bindData(NewItem item) {
            if (itemView instanceof HorizontalShortVideoView) {
                ((HorizontalShortVideoView) itemView).bindData(item);
            }
        }
    }
}
