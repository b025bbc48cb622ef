/*
 * Adapts a list of broke items to the refreshable recycler by handing creation, binding and
 * view-type lookup to BrokeItemFactory. The settings item and the showBottom flag are fixed at
 * construction and passed to every row on bind, so changing them needs a new adapter.
 */
package app.broke.list;

import android.content.Context;
import android.view.ViewGroup;

import app.broke.holder.BrokeItemFactory;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class BrokeItemAdapter extends RefreshRecyclerAdapter<BrokeItem> {
    private NewsBrokeSettingItem settingItem;
    private boolean showBottom;

    public BrokeItemAdapter(Context mcontext, NewsBrokeSettingItem settingItem, boolean showBottom) {
        super(mcontext);
        this.settingItem = settingItem;
        this.showBottom = showBottom;
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        BrokeItemFactory.bindItem(holder, items.get(position), settingItem, showBottom);
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createItemView(ViewGroup parent, int viewType) {
        return BrokeItemFactory.createViewHolder(parent, viewType);
    }

    /**
     * Returning the factory's type here makes createItemView build the same holder class that
     * bindItem later casts to.
     */
    @Override
    public int getItemType(int position) {
        return BrokeItemFactory.getItemType(items.get(position));
    }
}
