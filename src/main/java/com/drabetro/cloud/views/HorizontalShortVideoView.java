package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

/** A short-video card of the horizontal short-video lists: portrait cover, title and, when asked, its play time. */
public class HorizontalShortVideoView extends RelativeLayout {
    protected ImageView thumbView;
    protected TextView titleView;
    protected TextView playTimeView;

    public HorizontalShortVideoView(Context context) {
        this(context, null);
    }

    public HorizontalShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected int getLayoutId() {
        return R.layout.horizontal_short_video_item;
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        thumbView = findViewById(R.id.short_video_thumb);
        titleView = findViewById(R.id.short_video_title);
        playTimeView = findViewById(R.id.short_video_time);
    }

    public void bindData(NewItem item) {
        bindItem(item, false);
    }

    public void bindItem(NewItem item, boolean showPlayTime) {
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        ImageLoaderHelper.displayImage(item.getThumb(), thumbView, ImageOptionsUtils.getListOptions(15));
        String playTime = item.getPalytime();
        playTimeView.setVisibility(showPlayTime && !TextUtils.isEmpty(playTime) ? VISIBLE : GONE);
        playTimeView.setText(playTime);
    }
}
