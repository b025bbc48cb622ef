/*
 * Shows a horizontally scrolling list of recommended platform accounts under a header. Each
 * constructor leads to the three-argument one, which inflates the layout and connects the list to
 * an adapter that reports taps back here. bindData stores the list and passes it to the adapter
 * and header, and a tap opens the detail screen for the account at that position.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.PlatformRecommendAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;

import java.util.List;

public class PlatformRecommendView extends LinearLayout implements BaseRecyclerAdapter.ItemClickListener{

    public PlatformRecommendView(Context context) {
        this(context, null);
    }

    private ModuleHeaderView headerView;
    private RecyclerView recyclerView;

    /**
     * The adapter gets this same list, so a position the adapter reports is an index into it in
     * onItemClick.
     */
    private List<PlatformDetailEntity> entities;

    private PlatformRecommendAdapter adapter;
    private Context context;

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_platform_recommend, this);
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recycler_recommend);
        // Items scroll sideways, and false keeps them in normal, non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PlatformRecommendAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void bindData(PlatformItem item) {
        List<PlatformDetailEntity> recommends = item.getRecommends();

        // On null or empty input the view keeps its earlier list and header unchanged.
        if(recommends == null || recommends.size() == 0) {
            return;
        }
        entities = recommends;

        adapter.setItems(context, entities);
        headerView.setData(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        PlatformDetailEntity item = entities.get(position);
        Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
        intent.putExtra("accountid", item.getAccountId());
        // The activity is started from the context saved in initView.
        context.startActivity(intent);
    }

    public PlatformRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
