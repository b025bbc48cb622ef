/*
 * Shows a horizontal, looping news carousel that is sized from the screen width and stays hidden
 * until a non-empty SlideNewsEntity is bound. init builds the pager and the SlideAdapter once.
 * bindSlideData pushes the item list into that adapter and wires item clicks. A listener set
 * through setSingleTouchListener receives the index of a tapped slide, corrected for the pager's
 * loop offset.
 */
package com.drabetro.cloud.changjiangahao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseRecyclerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.changjiangahao.adapter.SlideAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

public class FiveSlideJcwView extends BaseSlideNewsView {
    private LoopRecyclerViewPager recyclerViewPager;
    private OnSingleTouchListener singleTouchListener;
    private SlideNewsEntity slideEntity;
    /**
     * Kept so bindSlideData can hand it to the adapter when items arrive.
     */
    private Context context;
    private SlideAdapter adapter;
    public FiveSlideJcwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FiveSlideJcwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from both constructors. The view starts GONE, so an empty carousel takes no space
     * before data is bound.
     */
    private void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.five_slide_view, this);
        int width = DeviceUtils.getScreenWidth(context);
        // Height is two fifths of the screen width; for example, a 1080 px wide screen gives 1080
        // * 2 / 5 = 432 px.
        int height = width * 2 / 5;
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        recyclerViewPager = findViewById(R.id.five_slide_recyclerview);
        adapter = new SlideAdapter(context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewPager.setLayoutManager(mLayoutManager);
        recyclerViewPager.setAdapter(adapter);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);
        setVisibility(GONE);
    }

    @Override
    public void bindSlideData(SlideNewsEntity slideEntity) {
        // A null entity, a null list or an empty list all hide the view and return early, leaving
        // the stored entity and the adapter items from an earlier bind untouched.
        if (slideEntity == null || slideEntity.getLists() == null || slideEntity.getLists().size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        this.slideEntity = slideEntity;
        List<NewItem> newItems = slideEntity.getLists();
        adapter.setItems(context, newItems);
        // A new click listener is installed on every bind. It reads singleTouchListener at tap
        // time, so that listener may be set before or after binding.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (singleTouchListener != null) {
                    // 循环模式下首项为占位项，需校正位置
                    if (recyclerViewPager.getActualItemCount() >= recyclerViewPager.getMinLoopStartCount()) {
                        position--;
                    }
                    // Example with the loop active: a tap on adapter position 1 reports 0, while a
                    // tap on position 0 becomes -1 and is dropped by this range check.
                    if (position >= 0
                            && position < recyclerViewPager.getActualItemCount()) {
                        singleTouchListener.onSingleTouch(position);
                    }
                }
            }
        });
        // A single slide is left on its initial page. The page move is posted so that it runs
        // after the current pass, once the pager holds the new items.
        if (newItems.size() > 1) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPager.scrollToPage(0, 1);
                }
            });
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Based on the adapter's count, so it stays true after an empty bind that only hid the view.
     */
    @Override
    public boolean hasItems() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    @Override
    public void release() {

    }

    /**
     * Returns the last non-empty entity that was bound, or null before any.
     */
    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public void setSingleTouchListener(OnSingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }
}
