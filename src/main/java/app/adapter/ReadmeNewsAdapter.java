/*
 * Lists readme sections in a recycler. Entities of type "circle" become a horizontal
 * ReadmeScrollView; every other entity becomes a section with a title, a "more" link and a grid of
 * news. setReadInfo supplies the shared read-id list and menu id, and holders read both at bind
 * time. Rows bound before that call get a null list and menuId 0. The scroll view receives the
 * list, and each section builds a ReadmeVideoNewsAdapter that greys read titles and records newly
 * opened ones.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.ReadmeVideoNewsActvity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.cloud.views.ReadmeScrollView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;

public class ReadmeNewsAdapter extends RefreshRecyclerAdapter<ReadmeNewsItemEntity> {

    /**
     * Passed to both scroll views and opened screens as the "pageSource" extra.
     */
    private String pageSource;
    private int menuId;
    private ArrayList<String> readIds = null;

    public ReadmeNewsAdapter(Context context, String pageSource) {
        super(context);
        this.pageSource = pageSource;
    }


    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder hfViewHolder, int itemPosition) {
        ReadmeNewsItemEntity item = items.get(itemPosition);
        int itemViewType = getItemType(itemPosition);
        // The 400 test mirrors onCreateItemViewHolder, so each cast matches the holder created for
        // that type.
        if (itemViewType != 400) {
            NewsSectionHolder holder = ((NewsSectionHolder) hfViewHolder);
            holder.bind(item);
        } else {
            ReadmeScrollHolder holder = ((ReadmeScrollHolder) hfViewHolder);
            holder.bind(item);
        }

    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 400 gets a section holder.
        if (viewType != 400) {
            View view = LayoutInflater.from(context).inflate(R.layout.readme_video_news_layout, null);
            return new NewsSectionHolder(view);
        } else {
            ReadmeScrollView readmeScrollView = new ReadmeScrollView(context, pageSource);
            return new ReadmeScrollHolder(readmeScrollView);
        }
    }

    // "circle" items are shown as a horizontal scroll view (400), all others as a news section (401)
    @Override
    public int getItemType(int position) {
        return "circle".equals(items.get(position).getType()) ? 400 : 401;
    }

    private class ReadmeScrollHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        ReadmeScrollView scrollView;

        ReadmeScrollHolder(ReadmeScrollView view) {
            super(view);
            scrollView = view;
        }

        /**
         * The scroll view receives the same list reference, so ids recorded elsewhere show up
         * there too.
         */
        void bind(ReadmeNewsItemEntity item) {
            scrollView.bindData(item, readIds);
        }
    }

    private class NewsSectionHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        TextView titleView;
        View moreLayout;
        GridView gridView;
        View itemView;
        View lineView;

        NewsSectionHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(androidx.core.R.id.title);
            moreLayout = itemView.findViewById(R.id.more_layout);
            gridView = ((GridView) itemView.findViewById(R.id.gridview));
            lineView = itemView.findViewById(R.id.line);
        }

        /**
         * Runs on every bind, replacing the click listeners and the grid adapter of a recycled
         * section.
         */
        void bind(final ReadmeNewsItemEntity item) {
            lineView.setBackgroundColor(ActivityUtils.getThemeColor(context));
            titleView.setText(item.getPart_name());
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // "More" opens the link page only when status is "enable" and the link is
                    // non-empty. Otherwise it opens the video-news list with the section's menu
                    // and content ids and the read list.
                    if("enable".equals(item.getStatus()) && !TextUtils.isEmpty(item.getLink())) {
                        intent.setClass(context, LinkActivity.class);
                        intent.putExtra("title", item.getPart_name());
                        intent.putExtra("url", item.getLink());
                        intent.putExtra("pageSource", pageSource);
                    } else {
                        intent.setClass(context, ReadmeVideoNewsActvity.class);
                        intent.putExtra("module_menu_id", item.getMenu_id());
                        intent.putExtra("menu_id", menuId);
                        intent.putExtra("content_id", item.getContent_id());
                        intent.putExtra("title", item.getPart_name());
                        intent.putStringArrayListExtra("readIdList", readIds);
                        intent.putExtra("pageSource", pageSource);
                    }
                    context.startActivity(intent);
                }
            });
            // A new grid adapter is built on each bind and shares readIds by reference.
            final ReadmeVideoNewsAdapter adapter = new ReadmeVideoNewsAdapter(context, pageSource);
            adapter.setReadInfo(readIds, menuId);
            adapter.setData(context, item.getLists());
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewItem newsItem = new NewItem();
                    newsItem.setContentid(item.getContent_id());
                    // The tapped title is greyed at once, since the grid is not redrawn. openNews
                    // then records the id and opens the detail screen.
                    TextView textView = (TextView) view.findViewById(androidx.core.R.id.title);
                    if (textView != null)
                        textView.setTextColor(context.getResources().getColor(com.zt.player.R.color.color_999999));
                    adapter.openNews(position);
                }
            });
        }
    }

    /**
     * Stores the list reference without copying it, so ids added by section adapters are visible
     * to every holder.
     */
    public void setReadInfo(ArrayList<String> readIds, int menuId) {
        this.readIds = readIds;
        this.menuId = menuId;
    }
}
