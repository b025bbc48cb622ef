/*
 * Lets a web page pick or record a video, upload it, and receive the result as JSON. pickVideo
 * shows a two-option dialog and starts VideoUploadActivity for a result. uploadVideo reads a
 * thumbnail from the chosen file and uploads the file through FileUploader. Its callbacks drive a
 * ProgressBar and post a videoSelect message with what 200 to the handler. thumbBase64 is shared
 * between uploadVideo and its success callback.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkVideoEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;

import app.upload.FileUploader;

public class VideoPicker {
    private Activity activity;
    private Handler handler;
    /**
     * Base64 thumbnail of the video being uploaded; it is written before the upload starts and
     * read when the upload succeeds.
     */
    private String thumbBase64;
    /**
     * While true, pickVideo shows a toast instead of opening the picker.
     */
    private boolean uploading;

    public VideoPicker(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private void sendVideoResult(JsSdkVideoEntity entity) {
        JsSdkEntity<JsSdkVideoEntity> request = new JsSdkEntity<>();
        request.setMethod("videoSelect");
        request.setData(entity);
        try {
            String requestStr = FastJsonTools.createJsonString(request);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = requestStr;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadVideo(final VideoEntity video, final ProgressBar progressBar, int uploadType) {
        FileUploader uploader = null;
        Bitmap bitmap =
                AppImageUtils.getVideoBitmap(video.getPath(), 800, 600);
        // Reset for each upload, so a video whose frame can't be read reports an empty thumb
        // rather than the previous video's thumb.
        thumbBase64 = "";
        if (bitmap != null) {
            thumbBase64 = AppImageUtils.bitmapToBase64(bitmap);
        }
        uploader.upload(activity, "video", video.getPath(), video.getPath(), false, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(FileEntity fileEntity) {
                JsSdkVideoEntity result = new JsSdkVideoEntity();
                result.setVideoDuration(video.getDuration());
                result.setVideoId(fileEntity.getVid());
                result.setVideoUrl(fileEntity.getUrl());
                result.setStatus("complete");
                result.setThumb(thumbBase64);
                sendVideoResult(result);
            }

            @Override
            public void onFailure() {
                // On failure only the status is set, so the page receives failed with no id, url,
                // duration or thumb.
                JsSdkVideoEntity result = new JsSdkVideoEntity();
                result.setStatus("failed");
                sendVideoResult(result);

            }

            @Override
            public void onProgress(long fileSize, long uploadSize, boolean uploadSuccess, String percent) {
                // Converts bytes to a whole percent, multiplying before dividing so integer
                // division keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25.
                progressBar.setProgress(((int) ((uploadSize * 100) / fileSize)));
            }
        }, uploadType);
    }

    public void pickVideo() {
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_video));
            return;
        }
        DialogUtils.getInstance(activity).showAlertDialogOption(activity.getString(R.string.open_video), activity.getString(R.string.open_video_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int position) {
                Intent intent = new Intent(activity, VideoUploadActivity.class);
                // Option 0 asks the activity to record and option 1 to choose from the gallery;
                // any other position leaves isRecord unset.
                switch (position) {
                    case 0:
                        intent.putExtra("isRecord", true);
                        break;
                    case 1:
                        intent.putExtra("isRecord", false);
                        break;
                }
                // The activity's result handling has to match this request code to recognise the
                // picked video.
                activity.startActivityForResult(intent, 60002);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });
    }


}
