/*
 * Uploads a non-image file in pieces of at most one mebibyte. execute first asks the media cloud
 * for an upload id. uploadChunk then sends the piece at the current offset and, from each success
 * callback, calls itself for the next piece until the offset reaches the file size, when the outer
 * subscriber receives the final FileEntity. The id and offset are fields, so a later execute on
 * the same object skips the id request and continues from the offset already reached.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VmsFileIdEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.util.FileUtils;

import java.io.File;

/**
 * 上传任务
 */
public class ChunkedUploadTask extends UploadTask {
    /**
     * Piece size in bytes (1024 × 1024), and also the step by which offset advances after each
     * piece.
     */
    private static final long BLOCK_SIZE = 1024 * 1024;
    private UploadFileEntity file;
    private UploadSubscriber<FileEntity> subscriber;
    private long fileSize;
    private long offset;
    private String vmsId = null;
    private Context context;
    private int moduleId;

    public ChunkedUploadTask(Context context, UploadFileEntity file, int moduleId, UploadSubscriber subscriber) {
        this.file = file;
        this.subscriber = subscriber;
        this.context = context;
        this.moduleId = moduleId;
        // Size is read once here, and every piece length and progress total is based on this
        // value.
        fileSize = new File(file.getPath()).length();
    }

    /**
     * 获取上传ID
     */
    private void requestVmsFileId() {
        CTMediaCloudRequest.getInstance().getVmsFileId(FileUtils.getFileWithNoSuffix(file.getPath()), file.getType(), VmsFileIdEntity.class,
                new CmsBackgroundSubscriber<VmsFileIdEntity>(context) {
                    @Override
                    public void onSuccess(final VmsFileIdEntity vmsFileIdEntity) {
                        // Without a usable id no upload is started.
                        if (vmsFileIdEntity == null || TextUtils.isEmpty(vmsFileIdEntity.unique)) {
                            return;
                        }
                        vmsId = vmsFileIdEntity.unique;
                        Runnable uploadRunnable = new Runnable() {
                            @Override
                            public void run() {
                                uploadChunk(vmsFileIdEntity.unique);
                            }
                        };
                        // The first piece is sent on a new thread; later pieces are started from
                        // the upload callbacks.
                        new Thread(uploadRunnable).start();
                    }

                    @Override
                    public void onFailure(String msg) {
                        subscriber.onFailure(new Throwable(msg));
                    }
                });
    }

    /**
     * 上传分块
     */
    private void uploadChunk(final String vmsId) {
        int readLength = (int) BLOCK_SIZE;
        // For a 2,621,440-byte file the offsets are 0, 1,048,576 and 2,097,152. At the last one,
        // 2,097,152 ≥ 1,572,864, so readLength shrinks to the remaining 524,288 bytes.
        if (offset >= fileSize - readLength) {
            readLength = (int) (fileSize - offset);
        }
        CTMediaCloudRequest.getInstance().uploadFile(
                file.getType(), file.getPath(), 3, vmsId, fileSize, offset,
                FileUtils.getFileWithNoSuffix(file.getPath()),
                FileUtils.getFileSuffix(file.getPath()),
                readLength, moduleId, FileEntity.class, new UploadSubscriber<FileEntity>() {
                    @Override
                    public void onSuccess(FileEntity entity) {
                        // Advances by a full block even after the shorter last piece; in the
                        // example above offset becomes 3,145,728, which is not below fileSize, so
                        // the success branch runs.
                        offset += BLOCK_SIZE;
                        if (offset < fileSize) {
                            uploadChunk(vmsId);
                        } else {
                            subscriber.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        subscriber.onFailure(throwable);
                    }

                    @Override
                    public void onLoading(long current, long total) {
                        // current counts only within this piece, so offset is added to give
                        // progress over the whole file.
                        subscriber.onLoading(offset + current, fileSize);
                    }
                });
    }

    @Override
    public void execute() {
        // vmsId stays empty until an id request has succeeded.
        if (TextUtils.isEmpty(vmsId)) {
            requestVmsFileId();
        } else {
            uploadChunk(vmsId);
        }
    }

}
