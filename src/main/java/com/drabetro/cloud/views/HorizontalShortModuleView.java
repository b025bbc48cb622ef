/*
 * Shows a module of short videos as a horizontal scrolling row, with an optional header and an
 * optional top line. setData stores the module item, flattens the surrounding card's styling,
 * fills the adapter with the item's videos and then attaches it. Tapping a video opens
 * HorizontalTikTokVideoActivity, which gets the whole video list, the tapped position and the
 * module's ids as intent extras. setData must come before any tap, because onItemClick reads the
 * stored module item. This holds in practice, since the adapter is only attached inside setData.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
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
import app.adapter.ShortVideoAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;

public class HorizontalShortModuleView extends LinearLayout implements BaseRecyclerAdapter.ItemClickListener, View.OnClickListener {
    private ModuleHeaderView moduleHeader;
    private RecyclerView recyclerView;
    private CardView cardView;
    private ShortVideoAdapter adapter;
    /**
     * Module item from the latest setData call; onItemClick reads its video list and ids from
     * here.
     */
    private NewItem newsItem;
    private View topLine;

    public HorizontalShortModuleView(Context context) {
        this(context, null);
    }

    public HorizontalShortModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalShortModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_short_video_layout, this);
        topLine = findViewById(R.id.top_line);
        moduleHeader = (ModuleHeaderView) findViewById(R.id.module_header);
        recyclerView = (RecyclerView) findViewById(R.id.horiziontal_recycler_view);
        cardView = (CardView) findViewById(R.id.rootCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        int leftPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int rightPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int middlePadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                // For a row of 4 items: position 0 gets leftPadding on the left and middlePadding
                // on the right, positions 1 and 2 get middlePadding on the right, and position 3
                // gets rightPadding. Gaps between items therefore come only from right offsets.
                int itemPosition = parent.getChildLayoutPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // With a single item, position 0 also equals itemCount - 1, but this branch is
                // checked first, so that item gets middlePadding rather than rightPadding on its
                // right.
                if (itemPosition == 0) {
                    outRect.left = leftPadding;
                    outRect.right = middlePadding;
                } else if (itemPosition == itemCount - 1) {
                    outRect.right = rightPadding;
                } else {
                    outRect.right = middlePadding;
                }
                // Vertical offsets are forced to zero, so the row's height comes from the items
                // alone.
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });
        adapter = new ShortVideoAdapter(context);
        adapter.setOnItemClickListener2(this);
    }

    public void setData(NewItem newItem) {
        newsItem = newItem;
        // The header is hidden with GONE, so it takes no space when the module asks for no header.
        if (newItem.isIs_head_show()) {
            moduleHeader.setVisibility(VISIBLE);
            moduleHeader.setData(newItem);
        } else {
            moduleHeader.setVisibility(GONE);
        }
        // These casts require cardView to sit in a LinearLayout and recyclerView in a FrameLayout
        // in the inflated layout; otherwise a ClassCastException is thrown here.
        LayoutParams layoutParams = (LayoutParams) cardView.getLayoutParams();
        FrameLayout.LayoutParams recyclerParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Strips the radius, compat padding, background and elevation from the card, and zeroes
        // both sets of margins, so the row draws flat and edge to edge.
        cardView.setRadius(0);
        cardView.setUseCompatPadding(false);
        cardView.setCardBackgroundColor(0);
        cardView.setCardElevation(0);
        layoutParams.setMargins(0, 0, 0, 0);
        recyclerParams.setMargins(0, 0, 0, 0);
        topLine.setVisibility(newItem.isTopVisible() ? VISIBLE : GONE);
        // Items are set before the adapter is attached, matching the order used in the other
        // module views.
        adapter.setItems(newItem.getVideos());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), HorizontalTikTokVideoActivity.class);
        // The cast needs getVideos to return a list type that implements Serializable, or this
        // line throws before the activity starts.
        intent.putExtra("list", (Serializable) newsItem.getVideos());
        intent.putExtra("position", position);
        intent.putExtra("page", 2);
        intent.putExtra("contentId", newsItem.getContentid());
        intent.putExtra("menuId", newsItem.getMenuid());
        intent.putExtra("siteid", newsItem.getSiteid());
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Lets callers scroll the inner row by a pixel offset, since the RecyclerView itself is
     * private.
     */
    public void smoothScrollBy(int dx, int dy) {
        recyclerView.smoothScrollBy(dx, dy);
    }
}
