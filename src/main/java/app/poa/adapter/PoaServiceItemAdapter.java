/*
 * Lists POAServiceItemEntity rows in a refreshable RecyclerView, creating and binding holders
 * through POAServiceAdapters. Before binding, the final row's entity is marked so its bottom part
 * is hidden.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.POAServiceAdapters;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class PoaServiceItemAdapter extends RefreshRecyclerAdapter<POAServiceItemEntity> {

    public PoaServiceItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // Only the row at items.size() - 1 (position 2 of 3 items) gets setBottomVisible(false)
        // written into its entity, so the binder already sees the flag.
        if (position == items.size() - 1) {
            items.get(position).setBottomVisible(false);
        }
        POAServiceAdapters.bindServiceItem(holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return POAServiceAdapters.createViewHolder(parent, viewType);
    }

}
