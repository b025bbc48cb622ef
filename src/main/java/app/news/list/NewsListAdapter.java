/*
 * Adapter for a list of platform items that hands view creation and binding to FiveNewsItemBinder.
 * Items are passed where a NewItem is expected, so PlatformItem is a NewItem subtype.
 */
package app.news.list;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class NewsListAdapter extends RefreshRecyclerAdapter<PlatformItem> {

    /**
     * Passed on to every non-platform holder when a row is bound.
     */
    RecyclerViewWithHeaderFooter footer;
    public NewsListAdapter(Context context, RecyclerViewWithHeaderFooter footer) {
        super(context);
        this.footer = footer;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        FiveNewsItemBinder.bindItem(footer, holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return FiveNewsItemBinder.getViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewStyle(int position) {
        // Uses the same style function as bindItem, so the holder created for a row matches the
        // cast applied when that row is bound.
        return FiveNewsItemUtils.getNewsItemStyle(items.get(position));
    }



}
