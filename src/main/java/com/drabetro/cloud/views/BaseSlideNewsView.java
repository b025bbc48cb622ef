package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;

/** Base of the slide (carousel) headers of the news lists: binds a SlideNewsEntity and reports taps on its pages. */
public abstract class BaseSlideNewsView extends RelativeLayout {

    public BaseSlideNewsView(Context context) {
        super(context);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract SlideNewsEntity getSlideEntity();

    public abstract void setSingleTouchListener(OnSingleTouchListener singleTouchListener);

    public void bindSlideData(SlideNewsEntity slideEntity) {
        boolean empty = slideEntity == null || slideEntity.getLists() == null || slideEntity.getLists().isEmpty();
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setData(SlideNewsEntity slideEntity) {
        bindSlideData(slideEntity);
    }

    public void setSlideData(SlideNewsEntity slideEntity) {
        setData(slideEntity);
    }

    public void bindSlideNews(SlideNewsEntity slideEntity) {
        setData(slideEntity);
    }

    public boolean hasSlideData() {
        SlideNewsEntity entity = getSlideEntity();
        return entity != null && entity.getLists() != null && !entity.getLists().isEmpty();
    }

    public boolean hasItems() {
        return hasSlideData();
    }

    public boolean hasImages() {
        return hasItems();
    }

    public void startAutoPlay() {
    }

    public void stopAutoPlay() {
    }

    public void reset() {
        stopAutoPlay();
    }

    public void release() {
        stopAutoPlay();
    }
}
