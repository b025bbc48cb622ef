package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;

/**
 * Plays a picked video of a tip-off or consult ("path"). Deleting it returns its index ("position")
 * so the form removes it.
 */
public class NewsBrokeVideoActivity extends BaseActivity {

    private String path;
    private int position;
    private VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_broke_media_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.broke_video_preview);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.broke_media_delete).setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.broke_media_video);
    }

    @Override
    protected void afterViewInit() {
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.broke_media_delete) {
            Intent data = new Intent();
            data.putExtra("position", position);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
