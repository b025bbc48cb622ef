package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zt.player.R;

/** Slide pager points drawn as short progress bars sharing getViewWidth(): the current one fills while its page shows. */
public class FiveSlideNewsPointsView extends CardSlideNewsPointsView {
    private float playTime;

    public FiveSlideNewsPointsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
    }

    public void setPlayTime(float playTime) {
        this.playTime = playTime;
    }

    protected int getViewWidth() {
        return getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
    }

    protected View createPointView() {
        SlidePointProgressBar bar = new SlidePointProgressBar(getContext());
        int gap = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        int width = (getViewWidth() - gap * Math.max(count - 1, 0)) / Math.max(count, 1);
        LayoutParams params = new LayoutParams(width, dotSize);
        params.setMargins(0, 0, gap, 0);
        bar.setLayoutParams(params);
        return bar;
    }

    @Override
    protected View createSelectorView() {
        return createPointView();
    }

    @Override
    protected void setSelectorView(View selectorView) {
        if (selectorView instanceof SlidePointProgressBar) {
            SlidePointProgressBar bar = (SlidePointProgressBar) selectorView;
            if (playTime > 0) {
                bar.start(playTime);
            } else {
                bar.setProgress(100);
            }
        }
    }

    @Override
    protected void setUnSelectorView(View unSelectorView) {
        if (unSelectorView instanceof SlidePointProgressBar) {
            ((SlidePointProgressBar) unSelectorView).stop();
            ((SlidePointProgressBar) unSelectorView).setProgress(0);
        }
    }
}
