/*
 * Makes a ViewPager nested inside a SlideViewPager share horizontal drags with its children and
 * its outer pager. Interception waits when a child can scroll that way, unless the touch starts
 * near an edge of the pager (the smaller of a tenth of its width and about 16dp), and starts a
 * drag once horizontal movement passes the paging slop and is more than twice the vertical
 * movement. The nearest SlideViewPager ancestor is found on attach, and each touch reaching
 * onTouchEvent calls setIntercepted(true) on it. Drag state is reset on every ACTION_DOWN in
 * dispatchTouchEvent, and on up or cancel.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class ThirdViewPager extends ViewPager {
    /**
     * -1 means no pointer is tracked; a MOVE is only measured once a DOWN has set it.
     */
    private int activePointerId = -1;
    private float lastTouchX;
    private int touchSlop;
    private boolean isDragging;
    private float downX;
    private View parentSlideViewPager;
    private float downY;
    private int edgeWidth; // 边缘区域的宽度
    private int maxEdgePx; // 目标最大边缘宽度，单位是像素
    public ThirdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    /**
     * Checks whether the last x lies in the left edge band moving right, or in the right edge band
     * moving left; such swipes go to the pager even when a child could scroll.
     */
    private boolean isEdgeSwipe(float totalX, float deltaX) {
        // 在左边缘向右滑动，或在右边缘向左滑动
        return (totalX < edgeWidth && deltaX > 0) || (totalX > getWidth() - edgeWidth && deltaX < 0);
    }

    /**
     * Walks up the parents until it reaches a SlideViewPager or runs out of parents, returning
     * null in that case.
     */
    private View findSlideParent() {
        View parent = (View) getParent();
        while (!(parent instanceof SlideViewPager) && parent != null) {
            parent = (View) parent.getParent();
        }
        return parent;
    }

    /**
     * 初始化边缘宽度上限和滑动阈值
     * @param context Context
     */
    private void initDimens(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The density converts 16dp to pixels, e.g. density 3 gives 48 px.
        maxEdgePx = (int) (16 * dm.density); // 大约16dp转换为像素
        final ViewConfiguration vc = ViewConfiguration.get(context);
        // The paging slop sets how far a horizontal move must go before this pager starts a drag.
        touchSlop = vc.getScaledPagingTouchSlop();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 重置状态
            isDragging = false; // 假定不存在正在进行的拖动
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Looked up on attach, when the parent chain exists, and reused by every onTouchEvent.
        parentSlideViewPager = findSlideParent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Up or cancel ends any drag and lets the base pager finish the gesture.
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                // 如果已经在拖动，拦截所有后续事件
                if (isDragging) {
                    // Once a drag has started, every later event in the gesture goes to this pager
                    // without rechecking children.
                    return true;
                }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = downX = ev.getX();
                downY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId != -1) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    // The tracked pointer is missing from this event, so no movement is measured.
                    if (pointerIndex == -1) {
                        break;
                    }
                    final float x = ev.getX(pointerIndex);
                    final float deltaX = x - lastTouchX;
                    float xDiff = Math.abs(deltaX);
                    final float yDiff = Math.abs(ev.getY(pointerIndex) - downY);

                    // A horizontal move away from the edges that a child can scroll is left to the
                    // child; lastTouchX moves on so the next delta is measured from here.
                    if (deltaX != 0 && !isEdgeSwipe(lastTouchX, deltaX) && canScroll(this, false, (int) deltaX, (int) x, (int) ev.getY(pointerIndex))) {
                        lastTouchX = x;
                        return false; // 子视图可以横向滚动时不拦截事件
                    }
                    // A drag starts when horizontal travel passes the slop and is more than twice
                    // the vertical, e.g. 40 px across with 15 px down passes, since 20 > 15.
                    if (xDiff > touchSlop && (xDiff * 0.5f) > yDiff) {
                        isDragging = true;

                        // The reference x is put one slop past the down point in the drag
                        // direction.
                        lastTouchX = deltaX > 0 ? downX + touchSlop : downX - touchSlop;
                        return true;
                    }
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measured width is set first so the edge band can be computed from it; the base call
        // then measures again.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 计算边缘宽度，确保它不会超过设定的最大值
        edgeWidth = Math.min(getMeasuredWidth() / 10, maxEdgePx);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are never consumed here; when a SlideViewPager ancestor exists it is told
        // through setIntercepted(true) first.
        if (parentSlideViewPager instanceof SlideViewPager) {
            ((SlideViewPager) parentSlideViewPager).setIntercepted(true);
            return false;
        }
        return false;
    }

}
