/*
 * Uploads one file in a single signed multipart POST to the upload path of the API base URL and
 * reports the parsed result through UploadCallback. upload fills common device and site
 * parameters, adds the module, optional appid and file fields, and signs every string parameter
 * gathered so far together with a timestamp. It then attaches the file. The response is parsed as
 * a BaseResultEntity whose data.common part becomes the FileEntity passed to onSuccess; every
 * other outcome, including cancellation and parse errors, ends in onFailure. A null callback is
 * allowed, since every call to it is guarded.
 */
package app.upload;

import android.content.Context;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class FileUploader {
    /**
     * 公共参数
     */
    private static void addCommonParams(Context context, org.xutils.http.RequestParams files) {
        // 给文件上传参数加上必传的公共参数
        files.addBodyParameter("device_id", DeviceUtils.getDeviceId(context));
        files.addBodyParameter("siteid", AreaSiteManager.getAreaSiteId(context));
        files.addBodyParameter("clientid", "1");
        files.addBodyParameter("ip", AppUtil.getLocalIP());
        files.addBodyParameter("system_name", "1.1.3");
        files.addBodyParameter("type", "android");
    }

    /**
     * 文件上传
     * @param moduleId 模块ID
     */
    public static void upload(Context context, String type, String modules, String path,
                              boolean isNoWatermark, UploadCallback callback, int moduleId) {
        org.xutils.http.RequestParams previewMaterialUploadRequestParams = new org.xutils.http.RequestParams(System.getProperty("cms.api.url", "https://m-api.newscloud.example/v2/") + "upload");
        addCommonParams(context, previewMaterialUploadRequestParams);
        // moduleId is sent with a common: prefix, so 5 is sent as common:5.
        previewMaterialUploadRequestParams.addBodyParameter("modules", "common:" + moduleId);
        if (isNoWatermark) {
            previewMaterialUploadRequestParams.addBodyParameter("appid", "210");
        }
        previewMaterialUploadRequestParams.addBodyParameter("file_type", type);
        previewMaterialUploadRequestParams.addBodyParameter("file_identifier", modules);
        // Copies the string parameters present at this point into the map that is signed. sign,
        // time and file are added afterwards, so they are outside the signed set, and a new body
        // parameter must be added before this copy to be covered.
        Map<String, String> params = new HashMap<String, String>();
        List<org.xutils.common.util.KeyValue> requestParams = previewMaterialUploadRequestParams.getStringParams();
        for (int i = 0; i < requestParams.size(); i++) {
            org.xutils.common.util.KeyValue requestParam = requestParams.get(i);
            // A null value becomes the text null.
            params.put(requestParam.key, requestParam.value + "");
        }
        long time = System.currentTimeMillis();
        // The same time value is both signed and sent, so both must come from this one variable.
        String sign = SignUtils.sign(params, time + "");
        previewMaterialUploadRequestParams.addBodyParameter("sign", sign);
        previewMaterialUploadRequestParams.addBodyParameter("time", time + "");
        previewMaterialUploadRequestParams.setMultipart(true);
        // The file is attached after setMultipart(true); as a File rather than a string it does
        // not appear in getStringParams.
        previewMaterialUploadRequestParams.addBodyParameter("file", new File(path));
        org.xutils.x.http().post(previewMaterialUploadRequestParams, new org.xutils.common.Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    BaseResultEntity baseResultEntity = (BaseResultEntity) FastJsonTools.createJsonBean(result, BaseResultEntity.class);
                    // A false state, or a missing data or common part, counts as failure.
                    if (!baseResultEntity.isState() || baseResultEntity.getData() == null || baseResultEntity.getData().getCommon() == null) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    FileEntity fileEntity = FastJsonTools.createJsonBean(baseResultEntity.getData().getCommon(), FileEntity.class);
                    if (callback != null) {
                        callback.onSuccess(fileEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callback != null) {
                    // isUploading is the inverse of the library's isDownloading flag, and path
                    // tells the caller which file the progress belongs to.
                    callback.onProgress(total, current, !isDownloading, path);
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the result of upload; onFailure carries no cause.
     */
    public interface UploadCallback {
        void onSuccess(FileEntity fileEntity);

        void onProgress(long total, long current, boolean isUploading, String path);

        void onFailure();
    }
}
