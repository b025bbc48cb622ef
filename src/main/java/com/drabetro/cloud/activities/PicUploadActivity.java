package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.drabetro.cloud.base.ActivityUtils;

import java.util.ArrayList;

/** Pictures for a web page's upload: a photo taken now ("isCamera") or up to "max" picked from the gallery; returns "selectPhotos". */
public class PicUploadActivity extends Activity {

    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    private String cameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("cameraFilePath");
            return;
        }
        if (getIntent().getBooleanExtra("isCamera", false)) {
            String fileName = System.currentTimeMillis() + ".jpg";
            cameraFilePath = FileUtlis.IMAGE_FLODER_PATH + fileName;
            MediaUtils.startCamera(this, CAMERA, fileName);
        } else {
            ActivityUtils.startSelectImageActivity(this, new ArrayList<String>(), getIntent().getIntExtra("max", 9), GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFilePath", cameraFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> photos = null;
        if (resultCode == RESULT_OK && requestCode == CAMERA) {
            MediaUtils.afterCamera(this, cameraFilePath);
            photos = new ArrayList<>();
            photos.add(cameraFilePath);
        } else if (resultCode == RESULT_OK && requestCode == GALLERY && data != null) {
            photos = data.getStringArrayListExtra("selectPhotos");
        }
        if (photos != null && !photos.isEmpty()) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        }
        finish();
    }
}
