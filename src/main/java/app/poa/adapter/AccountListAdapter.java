/*
 * Shows account entities in a refreshable list, optionally capped at maxCount rows, with holder
 * creation, binding and view type handed to the shared PoaAccountAdapter helpers. Before binding,
 * the entity at the list's last index has its bottom flag cleared. The entity and a view type
 * computed from the list, the position and the cap then go to the binder.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaAccountAdapter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class AccountListAdapter extends RefreshRecyclerAdapter<POAAccountEntity> {
    /**
     * Row cap. Zero or negative means no cap; a cap of 3 shows 3 rows over 5 items and 2 rows over
     * 2 items.
     */
    private int maxCount;

    public AccountListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        if (position == items.size() - 1) {
            POAAccountEntity entity = items.get(position);
            entity.setBottomVisible(false);
        }
        PoaAccountAdapter.bindAccount(holder, items.get(position),
                PoaAccountAdapter.getAccountViewType(items, position, maxCount));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaAccountAdapter.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (maxCount <= 0) {
            return super.getItemCount();
        }
        if (items.size() >= maxCount) {
            return maxCount;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (maxCount > 0) {
            return PoaAccountAdapter.getAccountViewType(items, position, maxCount);
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the cap; the adapter is not notified here.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
