/*
 * Shows info items, with the view type taken from each item and holder creation and binding
 * delegated to PoaInfoAdapter. onCreateViewHolder receives the type returned by getItemType, so
 * the helper's mapping from item to type decides which holder each item is bound into.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaInfoAdapter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class InfoItemAdapter extends RefreshRecyclerAdapter<POAInfoItemEntity> {
    public InfoItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaInfoAdapter.bindItem(holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaInfoAdapter.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return PoaInfoAdapter.getItemType(items.get(position));
    }
}
