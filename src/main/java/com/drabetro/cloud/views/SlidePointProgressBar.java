/*
 * Draws a horizontal bar split into a filled part and a remaining part, and can animate the fill
 * from 0 to 100 percent on a background timer. start resets progress and schedules a ProgressTask
 * every 100 ms. Each tick posts back through postProgress, which raises progress, redraws, and
 * cancels the timer once 100 is reached. onDraw recomputes both rectangles from the current width,
 * height and progress on every draw.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cj.yun.yunyang.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SlidePointProgressBar extends View {

    public SlidePointProgressBar(Context context) {
        this(context, null);
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF progressRect = new RectF();
    private RectF remainingRect = new RectF();

    private float progress = 0;
    /**
     * These colours are read from resources as the fields initialise, during construction.
     */
    private int selectedColor = getResources().getColor(R.color.color_fefefe);
    private int unselectedColor = getResources().getColor(R.color.color_33fefefe);

    private int progressColor = selectedColor;
    private int remainingColor = unselectedColor;

    class ProgressTask extends TimerTask
    {
        /**
         * Holds the bar weakly so a pending timer does not keep a detached view alive, and ticks
         * that arrive after the bar is collected do nothing.
         */
        WeakReference<SlidePointProgressBar> barRef;
        float step;

        ProgressTask(SlidePointProgressBar bar, float step)
        {
            this.barRef = new WeakReference<>(bar);
            this.step = step;
        }

        public void run()
        {
            SlidePointProgressBar bar = this.barRef.get();
            if (null != bar) {
                bar.postProgress(step);
            }
        }
    }
    private ProgressTask progressTask;
    private Timer timer;

    public SlidePointProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private void cancelTimer() {
        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private void updateRects() {

        final int width = getWidth();
        final int height = getHeight();
        progressRect.top = 0;
        progressRect.bottom = height;
        progressRect.left = 0;
        // Progress is a percentage of the width: 40 on a 200-pixel bar puts the split at 80,
        // filling 0 to 80 and leaving 80 to 200.
        float rightMargin = width * (progress / 100);
        progressRect.right = rightMargin;
        remainingRect.top = 0;
        remainingRect.bottom = height;
        remainingRect.left = rightMargin;
        remainingRect.right = width;
    }

    private void postProgress(final float speed)
    {
        // Posting moves the update from the Timer thread onto the view's thread, where the
        // progress field and invalidate are used.
        post(new Runnable() {
            @Override
            public void run() {
                // the timer ticks every 100 ms, so speed is the full duration in ms
                progress = progress + 10000f / speed;
                // With a speed of 5000, each tick adds 2, so 100 is reached after 50 ticks, which
                // is 5 seconds.
                if (progress >= 100) {
                    setProgress(100);
                    cancelTimer();
                }
                setProgress(progress);
            }
        });
    }

    public void stop() {
        cancelTimer();
    }

    public void start(float speed) {
        // Any running timer is cancelled first, so a second start replaces the earlier task rather
        // than running beside it.
        cancelTimer();
        setProgress(0);
        progress = 0;
        progressTask = new ProgressTask(this, speed);
        timer = new Timer();
        timer.schedule(progressTask, 0, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        paint.setColor(progressColor);
        canvas.drawRect(progressRect, paint);
        paint.setColor(remainingColor);
        canvas.drawRect(remainingRect, paint);
    }

    /**
     * Swaps which colour fills the progress part, so counter-clockwise draws the progress in the
     * unselected colour over a selected remainder. Nothing is invalidated here, so the change
     * shows on the next redraw.
     */
    public void setIsClockwise(boolean isClockwise){
        if (isClockwise) {
            remainingColor = unselectedColor;
            progressColor = selectedColor;
        }else {
            progressColor = unselectedColor;
            remainingColor = selectedColor;
        }
    }

    public void setProgress(float percent) {
        this.progress = percent;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        progressColor = color;
        invalidate();
    }

    public void setUnSelectedColor(int color) {
        unselectedColor = color;
        remainingColor = color;
        invalidate();
    }
}
