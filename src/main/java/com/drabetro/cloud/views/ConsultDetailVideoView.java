package com.drabetro.cloud.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A video attachment of my consult question: its cover with a play mark; a tap plays it in place.
 * One still being transcoded (not success) says so and cannot be played yet.
 */
public class ConsultDetailVideoView extends FrameLayout implements View.OnClickListener {

    private final Activity activity;
    private final String url;
    private final ImageView coverView;
    private final TextView markView;

    public ConsultDetailVideoView(Activity activity, boolean fullScreen, int width, int height, boolean success, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
        coverView = new ImageView(activity);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markView = new TextView(activity);
        markView.setTextColor(Color.WHITE);
        markView.setGravity(Gravity.CENTER);
        markView.setText(success ? "\u25B6" : activity.getString(R.string.consult_media_transcoding));
        markView.setTextSize(success ? 36 : 14);
        addView(markView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (success) {
            setOnClickListener(this);
        }
    }

    public void setThumb(String cover, int index) {
        setTag(index);
        ImageLoader.getInstance().displayImage(cover, coverView, ImageOptionsUtils.getListOptions(2));
    }

    @Override
    public void onClick(View v) {
        setOnClickListener(null);
        removeView(markView);
        VideoView videoView = new VideoView(activity);
        videoView.setMediaController(new MediaController(activity));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setVideoPath(url);
        videoView.start();
    }
}
