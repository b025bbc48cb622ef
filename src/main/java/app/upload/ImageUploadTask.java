/*
 * Uploads an image in one request, using the API version read from TemplateManager when the task
 * is built and passing the caller's subscriber straight to the request, so it receives every
 * callback.
 */
package app.upload;

import android.content.Context;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

/**
 * 图片上传任务
 */
public class ImageUploadTask extends UploadTask {
    private UploadFileEntity file;
    private UploadSubscriber<FileEntity> subscriber;
    private int apiVersion;

    public ImageUploadTask(Context context, UploadFileEntity file, UploadSubscriber subscriber) {
        this.file = file;
        // Read once; the task keeps this version for all its executions.
        this.apiVersion = TemplateManager.getApiVersion(context);
        this.subscriber = subscriber;
    }

    @Override
    public void execute() {
        CTMediaCloudRequest.getInstance().uploadFile(file.getType(), file.getPath(), apiVersion, FileEntity.class, subscriber);
    }

}
