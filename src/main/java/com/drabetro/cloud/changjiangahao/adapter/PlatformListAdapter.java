/*
 * Feeds RefreshRecyclerAdapter with PlatformItem rows and delegates holder creation, binding, view
 * style and full-span choice to PlatformNewsBinder. When a page is appended and the current last
 * item has app style "flow", the contents of the new page's first item are merged into it, so one
 * block split across pages shows as one.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drabetro.cloud.changjiangahao.PlatformNewsBinder;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class PlatformListAdapter extends RefreshRecyclerAdapter<PlatformItem> {
    public Context context;
    RecyclerViewWithHeaderFooter recyclerView;

    public PlatformListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void appendData(List<PlatformItem> items) {
        // a trailing "flow" item absorbs the contents of the first appended item
        if (this.dataList.size() > 0 && this.dataList.get(this.dataList.size() - 1).getAppstyle().equals("flow")) {
            List<PlatformItem> platformItem2s = this.dataList.get(this.dataList.size() - 1).getPlatformContents();
            if (platformItem2s != null && !items.isEmpty() && items.get(0).getPlatformContents() != null) {
                platformItem2s.addAll(items.get(0).getPlatformContents());
                items.remove(0);
            }
        }

        super.appendData(items);
    }


    @Override
    public void onBindItemHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder viewHolder, int position) {
        PlatformNewsBinder.bindItem(recyclerView, viewHolder, dataList.get(position), context, position);
    }


    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return PlatformNewsBinder.createViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewStyle(int position) {
        return PlatformNewsBinder.getItemStyle(dataList.get(position));
    }

    @Override
    public boolean isFullSpan(int position) {
        return PlatformNewsBinder.isImageStyle(dataList.get(position));
    }
}
