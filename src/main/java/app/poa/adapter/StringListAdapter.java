/*
 * Shows a list of strings through the PoaSearchHistoryItems helpers, optionally capped at maxCount
 * rows, and forwards a delete listener to the binder.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaSearchHistoryItems;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class StringListAdapter extends RefreshRecyclerAdapter<String> {
    /**
     * Stays null until setCallback is called and is passed as is to every bind.
     */
    private PoaSearchHistoryItems.OnHistoryDeleteListener callback;
    private int maxCount;

    public StringListAdapter(Context context) {
        super(context);
    }

    public void setCallback(PoaSearchHistoryItems.OnHistoryDeleteListener callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The binder gets the whole list, the position and this adapter rather than the single
        // string.
        PoaSearchHistoryItems.bindItem(holder, items, position, this, callback);
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaSearchHistoryItems.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Caps only when the cap is positive and exceeded; a cap of 5 shows 5 rows for 8 strings
        // and 3 rows for 3.
        if (maxCount > 0 && items.size() > maxCount) {
            return maxCount;
        }
        return super.getItemCount();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Notifies at once so the new cap applies to the rows on screen.
        this.notifyDataSetChanged();
    }
}
