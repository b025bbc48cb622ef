/*
 * News list adapter that runs every incoming list through AppUtil.setReadedProperty, whether items
 * arrive by setData, addAll or addAllToFront, and builds rows with NewsItemUtils from the stored
 * style and ListView. Subclasses override createNewsItemView to use a different row layout.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewItem> {

    /**
     * The three-argument constructor leaves this unset, so its rows use Integer.MAX_VALUE as the
     * style.
     */
    protected int style = Integer.MAX_VALUE;
    protected final ListView listView;

    public NewsListAdapter(Context context, List<NewItem> items, int style, ListView listView) {
        this.style = style;
        // This calls the overriding setData, so items get their read state before the base list
        // stores them; listView is still null at this point.
        setData(context, items);
        this.listView=listView;
    }

    @Override
    public void addAll(List<NewItem> collection) {
        super.addAll(AppUtil.setReadedProperty(context, collection));
    }

    @Override
    public void addAllToFront(List<NewItem> newItems) {
        super.addAllToFront(AppUtil.setReadedProperty(context, newItems));
    }

    @Override
    protected boolean isDeduplicate() {
        // Turns on the base class's deduplication for news items.
        return true;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        return createNewsItemView(position, convertView, parent);
    }

    @Override
    public void setData(Context context, List<NewItem> items) {
        super.setData(context, AppUtil.setReadedProperty(context, items));
    }

    protected View createNewsItemView(int position, View convertView, ViewGroup parent) {
        return NewsItemUtils.getNewsItemView(context, items.get(position), position, style, convertView, parent, listView);
    }

    public NewsListAdapter(Context context, List<NewItem> items, ListView listView) {
        setData(context, items);
        this.listView=listView;
    }
}
