/*
 * Shows POAServiceEntity rows in a refreshable RecyclerView with one optional extra row controlled
 * by showHeader, delegating creation and binding to PoaServiceItems. The count reported here and
 * the flag handed to binding must agree so positions line up.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaServiceItems;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class PoaServiceHeaderAdapter extends RefreshRecyclerAdapter<POAServiceEntity> {

    /**
     * Starts true; while true the reported count is one larger than the list.
     */
    private boolean showHeader = true;

    public PoaServiceHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The whole list goes in rather than items.get(position), because with the extra row
        // position can reach items.size(); e.g. 3 items give positions 0 to 3.
        PoaServiceItems.bindItem(holder, items, position, showHeader);
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return PoaServiceItems.createViewHolder(parent, viewType);
    }

    @Override
    public int getDataItemCount() {
        if (showHeader) {
            return super.getDataItemCount() + 1;
        } else {
            return super.getDataItemCount();
        }
    }

}
