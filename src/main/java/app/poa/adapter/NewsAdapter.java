/*
 * Shows consult news items by delegating holder creation and binding to PoaNotificationItems. No
 * view type override is present, so createViewHolder receives whatever type the base adapter
 * reports for each position.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaNotificationItems;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class NewsAdapter extends RefreshRecyclerAdapter<ConsultNewsItem> {
    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaNotificationItems.bindItem(holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaNotificationItems.createViewHolder(parent, viewType);
    }

}
