/*
 * Horizontal pager of 24-hour news in which each page is a vertical list of up to columnCount
 * items. The flat item list is split into pages by count: page p holds items from p*columnCount up
 * to, but not including, (p+1)*columnCount, clipped to the end of the list. Each page holder owns
 * its own NewsChildAdapter, and tapping a row opens that item's detail screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时有变化的滑动item 父adapter
 */
public class SlideNewsAdapter2 extends BaseRecyclerAdapter<NewItem> {
    /**
     * Items per page; it must be above zero, because getItemCount divides by it and takes the
     * remainder.
     */
    private final int columnCount;

    public SlideNewsAdapter2(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    /**
     * Ceiling division: 7 items with columnCount 3 give 2 full pages plus 1 for the remainder, so
     * 3 pages; 6 items give exactly 2, and an empty list gives 0.
     */
    @Override
    public int getItemCount() {
        //总数除以页面个数 保证最后不满足columnCount的值也能显示
        return (items.size() % columnCount) == 0 ? (items.size() / columnCount) : (items.size() / columnCount) + 1;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((SlidePageViewHolder) holder).bind(position);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_slide_24news_item, parent, false);
        return new SlidePageViewHolder(contentView);
    }

    public class SlidePageViewHolder extends ClickViewHolder implements ItemClickListener {
        private final RecyclerView recyclerView;
        private final NewsChildAdapter adapter;
        private List<NewItem> pageItems;

        public SlidePageViewHolder(View itemView) {
            // No outer click listener is passed; row taps are handled through this holder's
            // onItemClick.
            super(itemView, null);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // A single list per holder, refilled on each bind and handed to the child adapter.
            pageItems = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapter = new NewsChildAdapter();
            adapter.setMode(41);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        public void bind(int position) {
            // Cleared first because a recycled holder may have shown another page.
            pageItems.clear();
            //本页面的起始index
            int startIndex = position * columnCount;
            //下一个页面的index
            int tempIndex = startIndex + columnCount;
            // With 7 items and 3 per page, page 2 runs from 6 to min(7, 9) = 7, so it holds one
            // item.
            int endIndex = Math.min(items.size(), tempIndex);

            for (int i = startIndex;i < endIndex;i++) {
                pageItems.add(items.get(i));
            }
            adapter.setItems(context, pageItems);
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // Position counts within this page, so it indexes pageItems rather than the outer
            // items list.
            ActivityUtils.startNewsDetailActivity(context, pageItems.get(position));
        }
    }
}
