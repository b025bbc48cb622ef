package app.media.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** The 24-hour hot news rows (rank number and title): one row tall while collapsed (auto scrolled), all rows when expanded. */
public class HotNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    public HotNewsAdapter(Context context, RecyclerView recyclerView, boolean expanded, List<NewItem> items) {
        setItems(context, items);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params != null) {
            params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : context.getResources().getDimensionPixelSize(R.dimen.hot_news_item_height);
            recyclerView.setLayoutParams(params);
        }
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adp_hot_news_item, parent, false);
        return new HotNewsHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        NewItem item = items.get(position);
        ((HotNewsHolder) holder).numberView.setText(item.id);
        ((HotNewsHolder) holder).titleView.setText(item.getTitle());
    }

    private static class HotNewsHolder extends ClickViewHolder {
        private final TextView numberView;
        private final TextView titleView;

        HotNewsHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            numberView = itemView.findViewById(R.id.hot_news_number);
            titleView = itemView.findViewById(R.id.hot_news_title);
        }
    }
}
