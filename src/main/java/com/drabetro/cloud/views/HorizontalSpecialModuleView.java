/*
 * Shows a module's child contents as a horizontal scrolling row, with an optional header and
 * bottom line, and a display style chosen by the caller. setData sets the adapter style, flattens
 * the card's styling and copies the module's menu ids onto every child item. It then fills the
 * adapter and attaches it. Taps on a child hand the adapter's full list and the tapped position to
 * ActivityUtils.startNewsDetailActivity. The item decoration spaces items horizontally and pads
 * each one above and below.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.HorizontalSpecialAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * 横向特殊模块View
 *
 */
public class HorizontalSpecialModuleView extends LinearLayout implements BaseRecyclerAdapter.ItemClickListener, View.OnClickListener {
    private ModuleHeaderView moduleHeader;
    private RecyclerView recyclerView;
    private CardView cardView;
    private HorizontalSpecialAdapter adapter;
    private NewItem newsItem;
    /**
     * Shown or hidden per call from the module item's isBottomVisible flag.
     */
    private View bottomLine;

    public HorizontalSpecialModuleView(Context context) {
        this(context, null);
    }

    public HorizontalSpecialModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_special_layout, this);
        moduleHeader = (ModuleHeaderView) findViewById(R.id.module_header);
        bottomLine = findViewById(R.id.bottom_line);
        recyclerView = (RecyclerView) findViewById(R.id.horiziontal_recycler_view);
        cardView = (CardView) findViewById(R.id.rootCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        int leftPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int rightPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int middlePadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        // Used for both the top and bottom offsets of every item, unlike the short-video row,
        // which uses no vertical offsets.
        int topPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                // Horizontal rule: the first item gets leftPadding on the left, every item but the
                // last gets middlePadding on the right, and the last gets rightPadding. A single
                // item takes the first branch and ends with middlePadding on its right.
                int itemPosition = parent.getChildLayoutPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (itemPosition == 0) {
                    outRect.left = leftPadding;
                    outRect.right = middlePadding;
                } else if (itemPosition == itemCount - 1) {
                    outRect.right = rightPadding;
                } else {
                    outRect.right = middlePadding;
                }
                outRect.bottom = outRect.top = topPadding;
            }
        });
        adapter = new HorizontalSpecialAdapter(context);
        adapter.setOnItemClickListener3(this);
    }

    /**
     * type is passed straight to the adapter as its style before any items are set, so the items
     * are bound in that style.
     */
    public void setData(NewItem newItem, int type) {
        LayoutParams layoutParams = (LayoutParams) cardView.getLayoutParams();
        FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        adapter.setStyle(type);
        bottomLine.setVisibility(newItem.isBottomVisible() ? VISIBLE : GONE);
        cardView.setRadius(0);
        cardView.setUseCompatPadding(false);
        cardView.setCardBackgroundColor(0);
        cardView.setCardElevation(0);
        layoutParams.setMargins(0, 0, 0, 0);
        // Unlike the short-video module, the row keeps a bottom margin of the twelve-unit
        // dimension below the list.
        recyclerParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP));

        // Runs before adapter.setItems, so the children already carry the parent's menu ids when
        // they are bound or clicked.
        setItemMenuIds(newItem);
        if (newItem.isIs_head_show()) {
            moduleHeader.setVisibility(VISIBLE);
            moduleHeader.setData(newItem);
        } else {
            moduleHeader.setVisibility(GONE);
        }
        adapter.setItems(newItem.getContents());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the module item first, so it is kept even when the early return below skips the
     * copying.
     */
    private void setItemMenuIds(NewItem news) {
        this.newsItem = news;
        // A null or empty contents list leaves nothing to stamp; setItems below then receives that
        // same null or empty list.
        if (news.getContents() == null || news.getContents().size() == 0) {
            return;
        }
        List<NewItem> newItems = news.getContents();
        int menuId = news.getMenuid();
        int rootMenuId = news.getRootMenuId();
        // Every child gets the parent's menuid and rootMenuId, overwriting any values it already
        // had; the children are changed in place.
        for (NewItem newItem : newItems) {
            newItem.setMenuid(menuId);
            newItem.setRootMenuId(rootMenuId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail screen receives the adapter's whole list plus the tapped index, not just the
        // tapped item.
        ActivityUtils.startNewsDetailActivity(getContext(), position, adapter.getItems());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Lets callers scroll the inner row by a pixel offset, since the RecyclerView itself is
     * private.
     */
    public void smoothScrollBy(int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy);
    }
}
