/*
 * Displays an item's contents in a two-column vertical staggered grid. The adapter is created once
 * in initView, setData replaces its items, and tapping an entry opens the detail screen for that
 * entry.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.WaterfallAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class WaterfallView extends RelativeLayout implements BaseRecyclerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private WaterfallAdapter adapter;
    private List<NewItem> items;

    public WaterfallView(Context context) {
        this(context, null);
    }

    public WaterfallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_waterfall_view, this);
        recyclerView = findViewById(R.id.recycler_waterfall);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new WaterfallAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setData(NewItem item) {
        items = item.getContents();
        // Null contents are passed to the adapter as an empty list, but the items field itself
        // stays null in that case.
        adapter.setItems(getContext(), items == null ? new ArrayList<NewItem>() : items);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes into items, the same list that was given to the adapter, so it
        // matches the tapped cell.
        ActivityUtils.startNewsDetailActivity(getContext(), items.get(position));
    }
}
