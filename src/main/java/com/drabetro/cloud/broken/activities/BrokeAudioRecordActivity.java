package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records an audio for a tip-off or consult: tap to start, tap again to stop; the result carries the
 * file's path and its length in seconds ("path", "time").
 */
public class BrokeAudioRecordActivity extends BaseActivity {

    private TextView recordButton;
    private TextView timeView;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broke_audio_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TextView titleView = (TextView) findViewById(R.id.title_middle);
        titleView.setText(R.string.broke_audio_record);
        findViewById(R.id.title_left).setOnClickListener(this);
        recordButton = (TextView) findViewById(R.id.broke_audio_record_button);
        timeView = (TextView) findViewById(R.id.broke_audio_record_time);
        recordButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            cancelRecording();
            finish();
        } else if (v.getId() == R.id.broke_audio_record_button) {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        }
    }

    private void startRecording() {
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        path = new File(dir, "broke_audio_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            recordButton.setText(R.string.broke_audio_record_stop);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        recordButton.setText(R.string.broke_audio_record_start);
        timeView.setText(seconds + "\"");
        if (seconds > 0) {
            Intent data = new Intent();
            data.putExtra("path", path);
            data.putExtra("time", seconds);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void cancelRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelRecording();
        super.onDestroy();
    }
}
