/*
 * Shows search results for official accounts as a horizontal strip, plus a more button that opens
 * the full list for the same keyword. initView builds the strip and both click handlers once, and
 * bindData supplies the accounts and keyword that those handlers read later. Because of this, the
 * more button sends a null keyword if it is tapped before the first bind.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.SearchHeaderAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.util.List;

public class PlatformSearchHeaderView extends LinearLayout {

    public PlatformSearchHeaderView(Context context) {
        this(context, null);
    }

    private RecyclerView platformList;
    private ImageView moreButton;

    private SearchHeaderAdapter adapter;
    private List<PlatformDetailEntity> platforms;
    private String keyword;

    private void initView(final Context context) {
        inflate(context, R.layout.layout_search_header, this);
        platformList = findViewById(R.id.recycler_platform);
        moreButton = findViewById(R.id.iv_more_platform);
        platformList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        adapter = new SearchHeaderAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the list from the latest bindData call, which is the same list given to
                // the adapter, so the positions line up. The detail screen receives only the
                // account id, under the accountid key.
                PlatformDetailEntity item = platforms.get(position);
                Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
                intent.putExtra("accountid", item.getAccountId());
                context.startActivity(intent);
            }
        });
        platformList.setAdapter(adapter);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the keyword from the latest bindData call together with fromSearch set to
                // true.
                Intent intent = new Intent(getContext(), PlatformMoreActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("fromSearch", true);
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(List<PlatformDetailEntity> platforms, String keyword) {
        // Both fields are replaced on each bind, so the handlers act on the most recent results.
        this.keyword = keyword;
        this.platforms = platforms;
        adapter.setItems(getContext(), platforms);
    }


    public PlatformSearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformSearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
