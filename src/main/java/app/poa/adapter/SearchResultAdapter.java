/*
 * Shows search results, delegating view type, holder creation, binding and the non-category check
 * to PoaSearchResultItems, each decided from the item at the position. The hosting
 * RecyclerViewWithHeaderFooter is fixed at construction and passed to every bind call.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.poa.adapter2.PoaSearchResultItems;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class SearchResultAdapter extends RefreshRecyclerAdapter<POASearchResultItemEntity> {
    private final RecyclerViewWithHeaderFooter recyclerView;

    public SearchResultAdapter(RecyclerViewWithHeaderFooter recyclerView, Context context) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        PoaSearchResultItems.bindItem(recyclerView, holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PoaSearchResultItems.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return PoaSearchResultItems.getItemType(items.get(position));
    }

    /**
     * Answers per item through the helper instead of the base adapter, so the item's own data
     * decides whether its row counts as non-category.
     */
    @Override
    public boolean isNonCategory(int position) {
        return PoaSearchResultItems.isNonCategory(items.get(position));
    }

}
