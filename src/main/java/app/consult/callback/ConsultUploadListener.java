/*
 * Callback interface that is handed one file entity through its single method.
 */
package app.consult.callback;

import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;

public interface ConsultUploadListener {
    void onFileUploaded(ConsultUploadFileEntity fileEntity);
}
