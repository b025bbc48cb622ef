/*
 * Shows a module's list entries as a looping horizontal pager with an icon and a dot indicator,
 * auto-scrolling on a timer. bindData replaces the adapter, which is built with the item's show
 * number, links the dots to the pager and starts auto-scroll. No click handler is set on the
 * adapter.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SlideNewsAdapter2;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.recyclerviewpager.LoopRecyclerViewPager;

public class Slide24NewsView extends LinearLayout {

    public Slide24NewsView(Context context) {
        this(context, null);
    }

    private ImageView icon;
    private ListSlideNewsPointsView points;
    private LoopRecyclerViewPager recyclerPager;
    private Context context;

    private NewItem item;
    private SlideNewsAdapter2 adapter;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_slide_24_news, this);
        icon = findViewById(R.id.head_icon);
        points = findViewById(R.id.head_points);
        recyclerPager = findViewById(R.id.recyclerView);
        recyclerPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(NewItem item) {
        this.item = item;
        ImageLoader.getInstance().displayImage(item.getIcon(), icon);
        // A new adapter, built with getShownum, is created on each bind and discards the entries
        // from any earlier bind.
        adapter = new SlideNewsAdapter2(context, item.getShownum());
        recyclerPager.setAdapter(adapter);
        adapter.setItems(context, item.getLists());

        points.setRecyclerViewPager(recyclerPager);

        // The posted jump to page 1 happens only when the entries outnumber the show number, as
        // with 6 entries and a show number of 4. With 4 entries or fewer the pager stays where it
        // is.
        if(item.getLists().size() > item.getShownum()) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerPager.scrollToPage(1, 1);
                }
            });
        }

        // getQtime is multiplied by 1000 before being passed, so 5 becomes 5000.
        recyclerPager.startAutoScroll(item.getQtime() * 1000);
    }

    public Slide24NewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slide24NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
