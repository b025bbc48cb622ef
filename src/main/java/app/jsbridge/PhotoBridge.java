/*
 * Lets a web page pick, preview and upload photos, reporting the uploaded set back as JSON.
 * selectPhoto asks for camera or gallery and opens PicUploadActivity for a result. The caller then
 * hands the chosen paths to uploadPhotos, which starts one upload per path. The callbacks share
 * the uploading flag, pendingCount and the images list. Whichever callback brings pendingCount to
 * zero calls sendPhotoResult, which clears uploading and posts the result under method
 * "photoSelect" as message 200.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicUploadActivity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLocationEntity;
import com.drabetro.cloud.entities.JsSdkPictureEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

import app.upload.FileUploader;

public class PhotoBridge {

    private Activity activity;
    private Handler handler;
    /**
     * Set by uploadPhotos and cleared by sendPhotoResult; while it is set, selectPhoto refuses to
     * open the picker.
     */
    private boolean uploading;
    /**
     * Counts the uploads in the current batch that have not finished yet; success and failure both
     * decrement it.
     */
    private int pendingCount;
    /**
     * Cached after the first successful lookup and never reset, so it is reused for every later
     * image, including later batches.
     */
    private JsSdkLocationEntity.JSLocation location;
    /**
     * Replaced with a new list by each uploadPhotos call; only successful uploads are added to it.
     */
    private List<JsSdkPictureEntity.Imgs> images;

    public PhotoBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private void sendPhotoResult(boolean success) {
        uploading = false;
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkPictureEntity>();
        jsSdkEntity.setMethod("photoSelect");
        JsSdkPictureEntity pictureEntity = new JsSdkPictureEntity();
        // Images are attached only on success; a failed result carries just the status.
        if (success) {
            pictureEntity.setStatus("complete");
            pictureEntity.setImgs(images);
        } else {
            pictureEntity.setStatus("failed");
        }
        jsSdkEntity.setData(pictureEntity);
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

    /**
     * Passes the URL list, start index, the on-screen rectangle (left, top, width, height), the
     * distance and the news item to DetailPicPreviewActivity as extras.
     */
    public void previewPhotos(ArrayList<String> string, int position, int left, int top, int width, int height, int distance, NewItem item) {
        Intent intent = new Intent(activity, DetailPicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", string);
        intent.putExtra("index", position);
        intent.putExtra("left", left);
        intent.putExtra("top", top);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("distance", distance);
        intent.putExtra("newItem", item);
        activity.startActivity(intent);
    }

    public void selectPhoto(final int max) {
        if (uploading) {
            ToastUtils.show(activity, activity.getString(R.string.uploading_image));
            return;
        }
        DialogUtils.getInstance(activity).showAlertDialogOption(activity.getString(R.string.open_camera), activity.getString(R.string.open_gallery), true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int option) {
                Intent intent = new Intent(activity, PicUploadActivity.class);
                // Option 0 is the camera and 1 is the gallery; any other option leaves "isCamera"
                // unset.
                switch (option) {
                    case 0:
                        intent.putExtra("isCamera", true);
                        break;
                    case 1:
                        intent.putExtra("isCamera", false);
                        break;
                }
                intent.putExtra("max", max);
                // The host activity receives the picker's result under request code 60000.
                activity.startActivityForResult(intent, 60000);
                AnimationUtil.setActivityAnimation(activity, 0);
            }
        });
    }

    public void uploadPhotos(final List<String> paths, final ProgressBar progressBar, int interactId) {
        uploading = true;
        images = new ArrayList<>();
        // Set before any upload starts, so each callback's decrement counts down from the batch
        // size.
        pendingCount = paths.size();
        for (String path : paths) {
            ((FileUploader) null).upload(activity, "image", path, path, false, new FileUploader.UploadCallback() {
                @Override
                public void onProgress(long totalBytes, long uploadedBytes, boolean isFinished, String url) {
                    // Progress counts finished images, not bytes: with 2 of 4 paths uploaded it
                    // shows 2*100/4 = 50, and failed uploads never raise it.
                    int percent = images.size() * 100 / paths.size();
                    progressBar.setProgress(percent);
                }

                @Override
                public void onFailure() {
                    pendingCount--;
                    if (pendingCount == 0) {
                        // A batch counts as complete when at least one image succeeded. Three
                        // paths with one failure report "complete" with 2 images; three failures
                        // report "failed".
                        sendPhotoResult(!images.isEmpty());
                    }
                }

                @Override
                public void onSuccess(FileEntity fileEntity) {
                    pendingCount--;
                    JsSdkPictureEntity.Imgs img = new JsSdkPictureEntity.Imgs();
                    img.setCreateAt(System.currentTimeMillis());
                    img.setSize(FileUtlis.getFileOrFilesSize(fileEntity.getFile_identifier(), 2));
                    img.setUrl(fileEntity.getUrl());
                    // The location is looked up once and reused for later images
                    if (location == null) {
                        TencentLocation tencentLocation = LocationUtils.getInstance().getLocation();
                        if (tencentLocation == null) {
                            // Without a location the image gets null, and the lookup is tried
                            // again for the next image because the cache stays empty.
                            img.setLocation(null);
                        } else {
                            location = new JsSdkLocationEntity.JSLocation();
                            location.setLatitude(tencentLocation.getLatitude());
                            location.setLongitude(tencentLocation.getLongitude());
                            location.setCountry(tencentLocation.getNation());
                            location.setArea(tencentLocation.getDistrict());
                            location.setCity(tencentLocation.getCity());
                            location.setAddress(tencentLocation.getAddress());
                            img.setLocation(location);
                        }
                    } else {
                        img.setLocation(location);
                    }
                    images.add(img);
                    // Whichever callback finishes last, success or failure, sends the single
                    // result for the batch.
                    if (pendingCount == 0) {
                        sendPhotoResult(!images.isEmpty());
                    }
                }
            }, interactId);
        }
    }
}
