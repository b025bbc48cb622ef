/*
 * Binds a plain list of POAServiceEntity rows for a refreshable RecyclerView, handing both
 * view-holder creation and binding to PoaServiceCardItems. Each adapter position maps straight to
 * the same index in items, with no extra row or offset, and viewType is passed through untouched.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaServiceCardItems;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class PoaServiceCardAdapter extends RefreshRecyclerAdapter<POAServiceEntity> {

    public PoaServiceCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaServiceCardItems.bindService(holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return PoaServiceCardItems.createViewHolder(parent, viewType);
    }

}
