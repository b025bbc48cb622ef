/*
 * Shows a list of NewItem entries as rows from the 24-hour news child layout, each with a dot in
 * the theme color, a title and a published time. Whatever listener the adapter holds is passed to
 * each view holder when it is created, so set it before rows are built.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * 24小时newsItem的子项
 */
public class NewsChildAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Copied into each holder's constructor, so holders created earlier keep whatever listener
     * they were given.
     */
    private ItemClickListener itemClickListener;

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((NewsChildViewHolder) holder).bind(position);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies its layout params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_24news_child_item, parent, false);
        return new NewsChildViewHolder(contentView, itemClickListener);
    }

    public class NewsChildViewHolder extends ClickViewHolder {
        private final TextView titleView;
        private final TextView timeView;
        private final View dotView;

        public NewsChildViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);
            dotView = itemView.findViewById(R.id.viewDot);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public void bind(int position) {
            // Position indexes the inherited items list directly, so it must be below the list's
            // size.
            NewItem newItem = items.get(position);
            // The theme color is looked up again on every bind through the inherited context.
            dotView.setBackgroundColor(ActivityUtils.getThemeColor(context));
            titleView.setText(newItem.getTitle());
            timeView.setText(newItem.getPublished());
        }
    }

    public void setMode(int mode) {
    }
}
