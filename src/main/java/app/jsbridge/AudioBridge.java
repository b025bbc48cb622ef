/*
 * Launches the audio recorder for a web page and uploads the recording, reporting the outcome back
 * as JSON. startAudioRecord opens the recorder for a result, and the caller later passes the
 * recorded path to uploadAudio. The upload callbacks drive a progress bar and build a
 * JsSdkAudioEntity. Both the failure and the success path go through sendAudioResult, which wraps
 * the entity under method "audioRecord" and posts it to the shared Handler as message 200.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkAudioEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;

import app.upload.FileUploader;

public class AudioBridge {

    private Activity activity;
    private Handler handler;
    /**
     * While set, startAudioRecord shows a toast and refuses to open the recorder.
     */
    private boolean uploading;

    public AudioBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Serialises the entity inside a JsSdkEntity and posts the JSON string as message.obj. If
     * serialisation throws, the stack trace is printed and nothing is posted.
     */
    private void sendAudioResult(JsSdkAudioEntity entity) {
        JsSdkEntity<JsSdkAudioEntity> jsSdkEntity = new JsSdkEntity<>();
        jsSdkEntity.setMethod("audioRecord");
        jsSdkEntity.setData(entity);
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAudioRecord() {
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_audio));
            return;
        }
        Intent intent = new Intent(activity, BrokeAudioRecordActivity.class);
        // The host activity receives the recorder's result under request code 60001.
        activity.startActivityForResult(intent, 60001);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void uploadAudio(String filePath, final int audioDuration, final ProgressBar progressBar, int interactId) {
        ((FileUploader) null).upload(activity, "audio", filePath, filePath, false, new FileUploader.UploadCallback() {
            @Override
            public void onProgress(long totalBytes, long uploadedBytes, boolean isFinished, String url) {
                // Percent of bytes sent: 512 of 2048 bytes gives 512*100/2048 = 25. Multiplying
                // before dividing keeps the integer result from collapsing to 0.
                int percent = (int) (uploadedBytes * 100 / totalBytes);
                progressBar.setProgress(percent);
            }

            @Override
            public void onFailure() {
                JsSdkAudioEntity entity = new JsSdkAudioEntity();
                entity.setStatus("failed");
                sendAudioResult(entity);
            }

            @Override
            public void onSuccess(FileEntity fileEntity) {
                // On success, the caller's duration is paired with the server's vid and URL under
                // status "complete".
                JsSdkAudioEntity entity = new JsSdkAudioEntity();
                entity.setAudioDuration(audioDuration);
                entity.setAudioId(fileEntity.getVid());
                entity.setAudioUrl(fileEntity.getUrl());
                entity.setStatus("complete");
                sendAudioResult(entity);
            }
        }, interactId);
    }
}
