/*
 * Shows a titled slideshow of a module's content entries in a looping horizontal pager, with one
 * of two dot indicators and timed auto-scroll. initView inflates the layout and gives the pager a
 * horizontal LinearLayoutManager. bindData then styles the header, builds a new adapter for the
 * slider type, attaches the matching indicator, moves the pager to page 1 and starts auto-scroll.
 * Slider type 1 shows the subtitle and the topic dots, and any other value shows the head dots
 * instead.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.FiveNewsAdapter;
import app.comment.AppFonts;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.recyclerviewpager.LoopRecyclerViewPager;

public class OnePhotoSlideView extends LinearLayout{

    public OnePhotoSlideView(Context context) {
        this(context, null);
    }

    private NewItem item;
    private LoopRecyclerViewPager recyclerPager;
    private Context context;
    private TextView headerText;
    private TextView subtitleText;
    private ImageView icon;
    private ListSlideNewsPointsView headPoints;
    private CardSlideNewsPointsView topicPoints;
    private FiveNewsAdapter adapter;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_one_photo_slide, this);
        headerText = findViewById(R.id.tv_header);
        subtitleText = findViewById(R.id.tv_subtitle);
        icon = findViewById(R.id.head_icon);
        headPoints = findViewById(R.id.head_points);
        topicPoints = findViewById(R.id.topic_points);
        recyclerPager = findViewById(R.id.recyclerView);
        recyclerPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindData(NewItem item) {

        this.item = item;

        // Nothing is bound for null or empty contents, although the item has already been stored.
        if(item.getContents() == null || item.getContents().size() == 0) {
            return;
        }

        headerText.setTypeface(AppFonts.getBoldFont(getContext()));
        headerText.setTextColor(ActivityUtils.getThemeColor(getContext()));
        headerText.setText(item.getTitle());
        subtitleText.setVisibility(item.getSlidertype() == 1 ? VISIBLE : GONE);
        ImageLoader.getInstance().displayImage(item.getIcon(), icon);

        // A fresh adapter is built for the slider type on each bind, so content from an earlier
        // bind is dropped.
        adapter = new FiveNewsAdapter(item.getSlidertype());
        recyclerPager.setAdapter(adapter);
        adapter.setItems(context, item.getContents());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // positions are offset by one once looping is active
                if(recyclerPager.getActualItemCount() >= recyclerPager.getMinLoopStartCount()) {
                    position = position - 1;
                }
                ActivityUtils.startNewsDetailActivity(getContext(), item.getContents().get(position));
            }
        });

        // Only one indicator is visible and linked to the pager at a time.
        if(item.getSlidertype() == 1) {
            topicPoints.setVisibility(VISIBLE);
            topicPoints.setRecyclerViewPager(recyclerPager);
            headPoints.setVisibility(GONE);
        }else {
            headPoints.setVisibility(VISIBLE);
            headPoints.setRecyclerViewPager(recyclerPager);
            topicPoints.setVisibility(GONE);
        }

        // A single entry is not scrolled. The jump is posted, so it runs on a later pass of the
        // main thread, after this bind returns.
        if(item.getContents().size() > 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerPager.scrollToPage(1, 1);
                }
            });
        }

        // The getQtime value is multiplied by 1000, so 3 passes 3000 to startAutoScroll, and this
        // runs even for a single entry.
        recyclerPager.startAutoScroll(item.getQtime() * 1000);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
