package com.drabetro.cloud.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.listener.OnSingleTouchListener;

/** A slide ViewPager nested in a list: keeps its swipes from the parent, reports taps on the current item and turns pages by itself. */
public class ChildViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnSingleTouchListener onSingleTouchListener;
    private int currentIt;
    private int topNum;
    private long autoScrollInterval;
    private float downX;
    private float downY;
    private boolean autoScrolling;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && topNum > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public void setCurrentIt(int currentIt) {
        this.currentIt = currentIt;
    }

    public void setTopNum(int topNum) {
        this.topNum = topNum;
    }

    public void setAutoScrollInterval(long autoScrollInterval) {
        this.autoScrollInterval = autoScrollInterval;
    }

    public void startAutoScroll() {
        stopAutoScroll();
        if (autoScrollInterval > 0) {
            autoScrolling = true;
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(autoScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                handler.removeCallbacks(autoScroll);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch(currentIt);
                }
            case MotionEvent.ACTION_CANCEL:
                if (autoScrolling) {
                    handler.postDelayed(autoScroll, autoScrollInterval);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
