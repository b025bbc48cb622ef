// Stand-in for the maker's com.recyclerviewpager.LoopRecyclerViewPager (a looping RecyclerView pager, not served).
package com.recyclerviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A horizontal RecyclerView that pages one item at a time and, from getMinLoopStartCount() items on, loops:
 * the adapter's items are shown as [last, 0 .. n-1, first], so adapter positions are offset by one, and
 * reaching either copy jumps back to the real item. startAutoScroll turns the pages by itself.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    private static final int MIN_LOOP_START_COUNT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    @SuppressWarnings("rawtypes")
    private Adapter actualAdapter;
    private long autoScrollInterval;
    private boolean touching;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (autoScrollInterval <= 0) {
                return;
            }
            if (!touching && getAdapter() != null && getAdapter().getItemCount() > 1) {
                smoothScrollToPosition(getCurrentAdapterPosition() + 1);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public LoopRecyclerViewPager(Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    jumpFromCopies();
                }
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
    }

    /** The number of items the adapter given has. */
    public int getActualItemCount() {
        return actualAdapter == null ? 0 : actualAdapter.getItemCount();
    }

    /** From this many items on, the pager loops. */
    public int getMinLoopStartCount() {
        return MIN_LOOP_START_COUNT;
    }

    private boolean isLooping() {
        return getActualItemCount() >= MIN_LOOP_START_COUNT;
    }

    /** The adapter position shown now. */
    public int getCurrentAdapterPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int position = linear.findFirstCompletelyVisibleItemPosition();
            return position != NO_POSITION ? position : linear.findFirstVisibleItemPosition();
        }
        return 0;
    }

    /** The index, among the adapter's own items, of the page shown. */
    public int getCurrentPosition() {
        int count = getActualItemCount();
        if (count == 0) {
            return 0;
        }
        int position = getCurrentAdapterPosition();
        return isLooping() ? ((position - 1) % count + count) % count : position;
    }

    /** Shows the page at adapter position page (without animation); from is the page shown before. */
    public void scrollToPage(int from, int page) {
        scrollToPosition(page);
    }

    /** Turns to the next page every interval milliseconds; 0 or less stops. */
    public void startAutoScroll(float intervalMillis) {
        handler.removeCallbacks(autoScroll);
        autoScrollInterval = (long) intervalMillis;
        if (autoScrollInterval > 0) {
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScroll);
        autoScrollInterval = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) {
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    /** On the copy of the last item (position 0) or of the first (n+1), moves to the real one. */
    private void jumpFromCopies() {
        if (!isLooping()) {
            return;
        }
        int count = getActualItemCount();
        int position = getCurrentAdapterPosition();
        if (position == 0) {
            scrollToPosition(count);
        } else if (position == count + 1) {
            scrollToPosition(1);
        }
    }

    /** Shows the actual adapter's items with a copy of the last before them and of the first after them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class LoopAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        LoopAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int actualPosition(int position) {
            int count = inner.getItemCount();
            if (count < MIN_LOOP_START_COUNT) {
                return position;
            }
            return ((position - 1) % count + count) % count;
        }

        @Override
        public int getItemCount() {
            int count = inner.getItemCount();
            return count >= MIN_LOOP_START_COUNT ? count + 2 : count;
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(actualPosition(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, actualPosition(position));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            inner.onBindViewHolder(holder, actualPosition(position), payloads);
        }
    }
}
