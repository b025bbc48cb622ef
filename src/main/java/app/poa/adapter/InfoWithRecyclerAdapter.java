/*
 * Shows info items through the PoaNewsItems helpers, which pick a view type per item, create the
 * matching holder and bind it. The adapter also keeps the hosting RecyclerViewWithHeaderFooter,
 * given at construction, and passes it to every bind call.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaNewsItems;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class InfoWithRecyclerAdapter extends RefreshRecyclerAdapter<POAInfoItemEntity> {
    /**
     * Set once in the constructor and handed unchanged to each bindItem call.
     */
    private RecyclerViewWithHeaderFooter recyclerView;

    public InfoWithRecyclerAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaNewsItems.bindItem(recyclerView, holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaNewsItems.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return PoaNewsItems.getItemType(items.get(position));
    }
}
