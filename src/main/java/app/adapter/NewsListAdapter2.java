/*
 * Recycler adapter for news items. View creation, binding, view type and enabled state are all
 * delegated to FiveNewsItemUtils, and the RecyclerView is passed through for binding. setData and
 * the ordinary addItems path run new items through AppUtil.setReadedProperty before storing them.
 * Appending after a trailing "flow" item instead merges pages by hand.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class NewsListAdapter2 extends RefreshRecyclerAdapter<NewItem> {

    RecyclerViewWithHeaderFooter recyclerView;

    public NewsListAdapter2(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void addItems(List<NewItem> data) {
        // A null or empty page leaves the list and the display unchanged.
        if (data == null || data.size() == 0) return;
        if (items.size() > 0) {
            String appstyle = items.get(items.size() - 1).getAppstyle();
            // a trailing "flow" item is merged into the last item of the new page
            if (appstyle != null && appstyle.equals("flow")) {
                List<NewItem> flowNews = items.get(items.size() - 1).getContents();
                // The last new item's getContents() must be non-null. Example: items [A, F] with F
                // a flow holding 3 entries, plus a page [B, C], become [A, B, C], where C's
                // contents start with F's 3 entries. Items added on this path do not pass through
                // setReadedProperty.
                data.get(data.size() - 1).getContents().addAll(0, flowNews);
                items.remove(items.size() - 1);
                items.addAll(data);
                // shouldMergeFlow returns false here, so mergeFlowItems never runs for this
                // adapter.
                if (shouldMergeFlow()) items = mergeFlowItems(items);
                notifyDataSetChanged();
            } else {
                super.addItems(AppUtil.setReadedProperty(context, data));
            }
        } else {
            super.addItems(AppUtil.setReadedProperty(context, data));
        }

    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder hfViewHolder, int itemPosition) {
        // Binding reads items directly, so itemPosition counts only data rows.
        FiveNewsItemUtils.bindItem(recyclerView, hfViewHolder, items.get(itemPosition));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FiveNewsItemUtils.getViewHolder(parent, viewType);
    }

    @Override
    public int getItemType(int position) {
        return FiveNewsItemUtils.getNewsItemStyle(items.get(position));
    }

    @Override
    public boolean isItemEnabled(int position) {
        return FiveNewsItemUtils.isEnable(items.get(position));
    }

    @Override
    public void setData(List<NewItem> items) {
        super.setData(AppUtil.setReadedProperty(context, items));
    }

    @Override
    protected boolean shouldMergeFlow() {
        return false;
    }
}
