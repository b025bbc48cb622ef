package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabetro.cloud.broken.entities.BrokeItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picture of a tip-off row (big, gallery or right-hand picture).
 */
public class BrokeItemCenterView extends ImageView {

    public BrokeItemCenterView(Context context) {
        super(context);
    }

    public BrokeItemCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicData(BrokeItem item) {
        setScaleType(ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(item.getThumb())) {
            ImageLoader.getInstance().displayImage(item.getThumb(), this);
        } else {
            setImageDrawable(null);
        }
    }

    /** The right-hand picture; the view is gone when the tip-off has no picture (hideEmpty). */
    public void setRightPicData(BrokeItem item, boolean hideEmpty) {
        if (TextUtils.isEmpty(item.getThumb())) {
            setVisibility(hideEmpty ? GONE : VISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        setPicData(item);
    }
}
