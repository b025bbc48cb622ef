package com.drabetro.cloud.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/** Plays the video at "url" full width under a title bar with "title". */
public class LiveVideoPalyActivity extends BaseActivity {

    private VideoView videoView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video_play;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(getIntent().getStringExtra("title"));
        videoView = findView(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void afterViewInit() {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
