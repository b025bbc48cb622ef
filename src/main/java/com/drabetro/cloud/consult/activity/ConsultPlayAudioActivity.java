package com.drabetro.cloud.consult.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.views.BrokenAudioView;

/**
 * Plays a recorded audio of a consult being written ("path", "time"). Deleting it returns its index
 * ("position") so the form removes it.
 */
public class ConsultPlayAudioActivity extends BaseActivity {

    private String path;
    private int time;
    private int position;
    private BrokenAudioView audioView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_play_audio;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        time = getIntent().getIntExtra("time", 0);
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.broke_audio_preview);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.broke_media_delete).setOnClickListener(this);
        audioView = (BrokenAudioView) findViewById(R.id.consult_audio_view);
    }

    @Override
    protected void afterViewInit() {
        audioView.setAudioData(path, time);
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
        audioView.pause();
    }
}
