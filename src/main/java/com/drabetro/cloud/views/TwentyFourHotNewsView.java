/*
 * Shows a list of hot news items that, while collapsed, scrolls itself one row at a time on a
 * Timer and wraps back to the top, and can be toggled to an expanded list that does not scroll.
 * setData numbers the items, builds the adapter and starts the timer. Each timer tick runs on a
 * background thread and posts the scroll step to the UI thread, where scrollPosition is advanced.
 * The timer is stopped on pause, detach and expand, and restarted on resume and attach while
 * collapsed. Tapping a row opens the detail screen at that row's index in the original list.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.media.cloud.adapter.HotNewsAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScrollSpeedLinearLayoutManger;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwentyFourHotNewsView extends RelativeLayout implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private HotNewsAdapter adapter;
    private View expandLayout;
    private ImageView expandIcon;
    private TextView expandText;
    private boolean expanded;
    private NewItem item;
    private Timer timer;
    /**
     * Index of the row last requested for a smooth scroll. setData and the wrap-around in the
     * scroll listener reset it to 0, and it is only changed on the UI thread.
     */
    private int scrollPosition;
    private TimerTask scrollTask;
    private View bottomLine;
    private ModuleHeaderView headerView;


    /**
     * Holds the view through a WeakReference, so a pending timer does not keep a discarded view
     * alive. If the view has been collected, a tick does nothing.
     */
    private static class AutoScrollTask extends TimerTask {

        private WeakReference<TwentyFourHotNewsView> viewRef;

        private AutoScrollTask(TwentyFourHotNewsView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            TwentyFourHotNewsView view = viewRef.get();
            if (view != null) {
                view.scrollNext();
            }
        }
    }

    public TwentyFourHotNewsView(Context context) {
        this(context, null);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwentyFourHotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expanded = false;
        scrollPosition = 0;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_24_hot_news_layout, this);
        headerView = findViewById(R.id.module_header);
        bottomLine = findViewById(R.id.bottom_line);
        recyclerView = findViewById(R.id.hot_news_recyclerview);
        recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the trailing copy of the first item is reached, jump back to the top
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    // With 3 items the collapsed adapter holds 4 rows, the copy of the first being
                    // at index 3. When scrolling settles with scrollPosition at 3, the list jumps
                    // to row 0 without animation, which looks the same on screen.
                    if (scrollPosition == adapter.getItemCount() - 1) {
                        recyclerView.scrollToPosition(0);
                        scrollPosition = 0;
                    }
                }
            }
        });
        expandLayout = findViewById(R.id.expand_news_layout);
        expandLayout.setOnClickListener(this);
        expandText = findViewById(R.id.expand_news);
        expandIcon = findViewById(R.id.expand_icon);
        // The lifecycle observer is only registered for a FragmentActivity context. With any other
        // context, only attach and detach start and stop the timer.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public void onPause() {
                    cancelTimers();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (!expanded) {
                        startAutoScroll();
                    }
                }
            });
        }
    }

    /**
     * Both the Timer and its task are cancelled, and startAutoScroll always creates new ones.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }
        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    // Assigns two-digit ranking numbers ("01", "02", ...) as item ids
    private void numberItems() {
        int total = item.getLists().size();
        List<NewItem> lists = item.getLists();
        for (int i = 0; i < total; i++) {
            NewItem newItem = lists.get(i);
            // Index 0 becomes "01", index 8 becomes "09" and index 9 becomes "10". Lists longer
            // than 99 items get three-digit ids.
            newItem.id = (i < 9 ? "0" : "") + (i + 1);
        }
    }

    private boolean isEmpty() {
        return item == null || item.getLists() == null || item.getLists().size() == 0;
    }

    /**
     * The collapsed list has n + 1 rows because the first item is repeated at the end, and the
     * expanded list has exactly n rows. A new adapter is created each time so that it receives the
     * current expanded flag.
     */
    private void setupAdapter() {
        if (isEmpty()) {
            return;
        }
        List<NewItem> newsList = new LinkedList<>();
        if (!expanded) {
            newsList.addAll(item.getLists());
            // Append the first item again so auto scrolling can wrap around seamlessly
            newsList.add(item.getLists().get(0));
        } else {
            int size = item.getLists().size();
            for (int i = 0; i < size; i++) {
                newsList.add(item.getLists().get(i));
            }
        }
        adapter = new HotNewsAdapter(getContext(), recyclerView, expanded, newsList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called from the Timer thread, so the work is posted to the UI thread before touching the
     * RecyclerView. If the index runs past the last adapter row before the idle reset has
     * happened, the tick is skipped instead of scrolling out of range.
     */
    private void scrollNext() {
        TwentyFourHotNewsView.this.post(new Runnable() {
            @Override
            public void run() {
                scrollPosition++;
                if (scrollPosition >= adapter.getItemCount()) {
                    return;
                }
                recyclerView.smoothScrollToPosition(scrollPosition);
            }
        });
    }

    /**
     * Existing timers are cancelled first so that repeated calls from attach, resume and setData
     * never leave two schedules running.
     */
    private void startAutoScroll() {
        if (isEmpty()) {
            return;
        }
        cancelTimers();
        timer = new Timer();
        scrollTask = new AutoScrollTask(this);
        // The first step comes 2 seconds after scheduling, and each later step 4 seconds after the
        // one before.
        timer.schedule(scrollTask, 2000L, 4000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!expanded) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimers();
    }

    private void updateExpandButton() {
        if (expanded) {
            expandText.setText(R.string.click_to_collapse);
            expandIcon.setImageResource(R.drawable.icon_24_collapse);
        } else {
            expandText.setText(R.string.click_to_expand);
            expandIcon.setImageResource(R.drawable.icon_24_expand);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The modulo maps the trailing copy back to the first item. With 3 items, position 3 opens
        // index 0.
        ActivityUtils.startNewsDetailActivity(getContext(), position % this.item.getLists().size(), this.item.getLists());
    }

    /**
     * The item is stored even when it is empty, but in that case the header, adapter and timer are
     * left as they were.
     */
    public void setData(NewItem item) {
        this.item = item;
        if (isEmpty()) {
            return;
        }

        headerView.setData(item);
        bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.GONE);
        scrollPosition = 0;
        numberItems();
        setupAdapter();
        recyclerView.setAdapter(adapter);
        if (!expanded) {
            startAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expand_news_layout) {
            expanded = !expanded;
            updateExpandButton();
            if (expanded) {
                // The timer is stopped before the full list is built, so no tick scrolls the
                // expanded list.
                cancelTimers();
                setupAdapter();
            } else {
                // Collapsing goes through setData, which renumbers the items, rebuilds the list
                // with the duplicate row, resets scrollPosition to 0 and restarts the timer.
                setData(item);
            }
        }
    }
}
