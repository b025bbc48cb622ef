/*
 * Chooses and runs the upload task for one file: type image gets a single-request ImageUploadTask,
 * and every other type, including null, gets a ChunkedUploadTask.
 */
package app.upload;

import android.content.Context;

import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

/**
 * 任务调度器
 */
public class UploadDispatcher {
    private Context context;
    private int moduleId;
    private UploadFileEntity file;
    private UploadSubscriber subscriber;
    private UploadTask task;

    public UploadDispatcher(Context context, UploadFileEntity file, int moduleId, UploadSubscriber subscriber) {
        this.context = context;
        this.file = file;
        this.moduleId = moduleId;
        this.subscriber = subscriber;
    }

    public void start() {
        // The task is created once, so a later start reruns the same object, and a chunked task
        // continues from its saved id and offset.
        if (task == null) {
            if ("image".equals(file.getType())) {
                task = new ImageUploadTask(context, file, subscriber);
            } else {
                task = new ChunkedUploadTask(context, file, moduleId, subscriber);
            }
        }
        task.execute();
    }

}
