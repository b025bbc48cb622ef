package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.VideoEntity;

import java.util.ArrayList;

/** Records a video ("isRecord") or picks one from the gallery, and returns the chosen videos ("list") and the form's media ("mediaList", a video is type 4), at most "videoCount". */
public class VideoUploadActivity extends Activity {

    private ArrayList<VideoEntity> videos;
    private ArrayList<BrokeMediaIndex> mediaList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videos = intent.getParcelableArrayListExtra("list");
        if (videos == null) {
            videos = new ArrayList<>();
        }
        mediaList = (ArrayList<BrokeMediaIndex>) intent.getSerializableExtra("mediaList");
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        if (videos.size() >= intent.getIntExtra("videoCount", 3)) {
            ToastUtils.show(this, "最多选择" + intent.getIntExtra("videoCount", 3) + "个视频");
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Intent pick = intent.getBooleanExtra("isRecord", false)
                    ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(pick, 1);
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoEntity video = resultCode == RESULT_OK && data != null ? videoOf(data.getData()) : null;
        if (video != null) {
            videos.add(video);
            mediaList.add(new BrokeMediaIndex(4, video.getPath()));
            Intent result = new Intent();
            result.putParcelableArrayListExtra("list", videos);
            result.putExtra("mediaList", mediaList);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private VideoEntity videoOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        VideoEntity video = new VideoEntity();
        video.setPath(uri.getPath());
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                video.setPath(cursor.getString(0));
                video.setDuration(cursor.getLong(1));
            }
            cursor.close();
        }
        return video;
    }
}
