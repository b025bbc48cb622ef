/*
 * Shows a titled list of ranked news entries with a "more" link. bindItem fills the title and
 * hands the item's contents to a HotRankAdapter. Tapping a row opens that entry's news detail, and
 * tapping the "more" layout opens the module for the whole bound item. The row list and the bound
 * item are kept in fields so the click callbacks can reach them, so bindItem has to run before any
 * click.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.HotRankAdapter;
import app.comment.AppFonts;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class HotRanksView extends LinearLayout implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    private LinearLayout moreLayout;
    private RecyclerView recyclerView;
    private TextView titleView;
    private HotRankAdapter adapter;
    /**
     * Same list that bindItem passes to the adapter, so adapter positions index straight into it;
     * null or empty until a non-empty item is bound.
     */
    private List<NewItem> items;
    /**
     * Last bound module item, handed whole to the "more" action.
     */
    private NewItem newItem;

    public HotRanksView(Context context) {
        this(context,null);
    }

    public HotRanksView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HotRanksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can find them.
        inflate(context, R.layout.layout_hot_ranks,this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setTextColor(ActivityUtils.getThemeColor(context));
        titleView.setTypeface(AppFonts.getBoldFont(context));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_hot);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more_topic);
        moreLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new HotRankAdapter();
        // Row taps come back to onItemClick on this view.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    public void bindItem(NewItem item){
        this.newItem = item;
        titleView.setText(item.getTitle());
        items = item.getContents();
        // Null or empty contents still reset the adapter with a fresh empty list, so rows from an
        // earlier item are cleared rather than left on screen.
        if(items ==null || items.size() ==0){
            adapter.setItems(getContext(), new ArrayList<NewItem>());
            return;
        }
        adapter.setItems(getContext(),items);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the tapped position as an index into items, relying on it being the same list the
        // adapter was given in bindItem.
        ActivityUtils.startNewsDetailActivity(getContext(),items.get(position));
    }

    @Override
    public void onClick(View view) {
        // Only the "more" layout registers this listener, so that one case is the only one
        // handled.
        switch (view.getId()){
            case R.id.ll_more_topic: //点击更多进入专题页面
                ModuleHeaderView.openModule(getContext(),newItem);
                break;
        }
    }
}
