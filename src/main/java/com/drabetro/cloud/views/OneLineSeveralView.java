/*
 * Shows a news module as an optional header above a five-column grid of entries, and opens a
 * detail screen for the tapped entry. Each constructor chains to the three-argument one, which
 * inflates the layout and wires the grid and adapter once. bindData can then be called for each
 * new item to refresh the header and the grid.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OrganizationAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class OneLineSeveralView extends LinearLayout{

    public OneLineSeveralView(Context context) {
        this(context, null);
    }

    private RecyclerView recyclerView;
    private OrganizationAdapter adapter;
    private ModuleHeaderView headerView;

    private void initView(Context context) {
        inflate(context, R.layout.layout_organizations, this);
        recyclerView = findViewById(R.id.recycler_oragnization);
        headerView =  findViewById(R.id.headerView);
        // With five columns, seven entries lay out as a full row of five and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrganizationAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindData(final NewItem item){

        if(item.isIs_head_show()){
            headerView.setVisibility(VISIBLE);
            headerView.setData(item);
        }else {
            headerView.setVisibility(GONE);
        }

        final List<NewItem> items = item.getItems();
        // A null or empty child list leaves the adapter and its listener as they were after any
        // earlier bind.
        if(items != null && items.size() != 0) {
            adapter.setItems(getContext(), items);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the captured list, which is the same list that was
                    // handed to the adapter.
                    NewItem newItem = items.get(position);
                    ActivityUtils.startNewsDetailActivity(getContext(), newItem);
                }
            });
        }
    }

    public OneLineSeveralView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineSeveralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
