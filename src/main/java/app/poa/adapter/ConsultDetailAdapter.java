/*
 * Shows consult detail items, delegating view type, holder creation and binding to
 * PoaConsultDetailAdapter. The type comes from each item, and the holder built for that type is
 * then bound with the same item, so all three helpers must agree on how items map to types.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaConsultDetailAdapter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class ConsultDetailAdapter extends RefreshRecyclerAdapter<POAConsultDetailItemEntity> {
    public ConsultDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaConsultDetailAdapter.bindItem(holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaConsultDetailAdapter.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return PoaConsultDetailAdapter.getItemType(items.get(position));
    }

}
