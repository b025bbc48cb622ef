/*
 * Launches image, video and audio capture or selection screens, checking runtime permissions
 * first. Each entry point stores the media kind and camera or record flag in static fields, then
 * calls checkPermissions: if everything is granted it launches at once; otherwise it asks the
 * system for permissions with request code 100 and returns. When the answer arrives, the callback
 * installed by requestPermissions calls dispatchPermissionResult, which reads mediaType, isCamera
 * and isRecord to resume the matching launch. The static fields must be set before the permission
 * request, because they are read later when it is answered. Launched screens report back under
 * request codes 101 to 104.
 */
package app.comment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPicker {

    
    public interface NoPermissionListener {
        void noPermission(List<String> deniedList);
    }

    /**
     * Name of the photo file handed to the camera, built from the current milliseconds plus ".jpg"
     * (for example 12345.jpg). It is overwritten on each camera launch so the result handler can
     * find the latest shot.
     */
    public static String cameraFilePath;
    /**
     * Remembered across the permission round trip so dispatchPermissionResult can tell camera from
     * gallery.
     */
    public static boolean isCamera;
    public static boolean isRecord;
    /**
     * 0 resumes the image flow and 1 resumes the video flow in dispatchPermissionResult; any other
     * value launches nothing.
     */
    public static int mediaType = 0;

    private static ArrayList<String> imageUrls = new ArrayList<>();
    private static ArrayList<VideoEntity> videoData = new ArrayList<>();
    private static List<AudioEntity> audioData = new ArrayList<>();

    /**
     * 检查权限（拍照、读存储）
     *
     * @param permissions 需要申请的权限，如Manifest.permission.CAMERA
     */
    public static boolean checkPermissions(Activity context, String[] permissions) {
        // Below API 23, permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        List<String> deniedList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }

        // Requests the whole array, not just deniedList. Example: CAMERA granted and both storage
        // permissions denied gives a deniedList of size 1, so all three are requested and false
        // tells the caller to wait for the callback.
        if (deniedList.size() > 0) {
            ActivityCompat.requestPermissions(context, permissions, 100);
            return false;
        }

        return true;
    }

    public static void requestPermissions(final Activity context, final ArrayList<String> imageUrls, final ArrayList<VideoEntity> videoData, final boolean isFromNewsBrokeEdit, final NoPermissionListener listener) {
        // The callback captures the lists and flags given here, so they are the ones used when the
        // system answers, not values passed later.
        BaseFragmentActivity.PermissionCallback callback = new BaseFragmentActivity.PermissionCallback() {
            @Override
            public void noPermission(List<String> dataList) {
                dispatchPermissionResult(dataList, context, imageUrls, videoData, isFromNewsBrokeEdit, listener);
            }
        };

        // If the activity is neither base class, no callback is registered and a granted request
        // leads to no launch.
        if(context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)context;
            baseActivity.setPermissionCallback(callback);
        } else if(context instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity)context;
            baseActivity.setPermissionCallback(callback);
        }
    }

    public static void requestPermissionsWithCallback(final Activity context, final ArrayList<String> imageUrls, final boolean isFromNewsBrokeEdit, final NoPermissionListener listener) {
        // No video list is passed, because this path is meant for images.
        requestPermissions(context, imageUrls, null, isFromNewsBrokeEdit, listener);
    }

    public static void dispatchPermissionResult(List<String> deniedList, Activity context, ArrayList<String> imageUrls, ArrayList<VideoEntity> videoData, boolean isFromNewsBrokeEdit, NoPermissionListener listener) {
        // An empty denied list means every permission was granted. The pending launch is replayed
        // from the static state, and the listener is then notified with that empty list.
        if (deniedList.size() == 0) {
            if (mediaType == 0) {
                startImagePickerForResult(context, imageUrls, isCamera);
            } else if (mediaType == 1) {
                openVideoUpload(context, videoData, isRecord, isFromNewsBrokeEdit);
            }

            if(listener!= null) {
                listener.noPermission(deniedList);
            }
            return;
        }

        // Only the first denied permission is checked. When the system will no longer show a
        // rationale for it, a dialog is shown instead, and its positive button only closes it.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, deniedList.get(0))) {
            ActivityUtils.showPermDialog(context, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClick(Dialog dialog, View view) {

                }
            });
        }
    }

    public static void openAudioRecord(Fragment fragment, List<AudioEntity> audioData, ArrayList<BrokeMediaIndex> mediaList, boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(fragment.getActivity(), BrokeAudioRecordActivity.class);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putExtra("mediaList", mediaList);

        // Started from the fragment so request code 102 returns to the fragment's
        // onActivityResult; the animation is applied after the start.
        fragment.startActivityForResult(intent, 102);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }

    public static void openImagePicker(Activity context, int selectedCount, boolean isCamera) {
        // A null list means no images are preselected; selectedCount is the selection limit.
        openImagePickerWithLimit(context, null, selectedCount, isCamera);
    }

    public static void openImagePickerWithLimit(Activity context, ArrayList<String> imageUrls, int selectedCount, boolean isCamera) {
        MediaPicker.mediaType = 0;
        MediaPicker.isCamera = isCamera;
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (MediaPicker.checkPermissions(context, permissions)) {
            MediaPicker.startImagePicker(context, imageUrls, selectedCount, isCamera);
        }
    }

    public static void openNineImagePicker(Activity context, ArrayList<String> imageUrls, boolean isCamera) {
        // Same as openImagePickerWithLimit with a fixed limit of 9.
        openImagePickerWithLimit(context, imageUrls, 9, isCamera);
    }

    public static void openImagePickerFromFragment(Fragment fragment, ArrayList<String> imageUrls, ArrayList<BrokeMediaIndex> mediaList, boolean isCamera) {
        // The permission check uses the fragment's host activity, but the launch below goes
        // through the fragment so the result returns to it.
        MediaPicker.isCamera = isCamera;
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (MediaPicker.checkPermissions(fragment.getActivity(), permissions)) {
            MediaPicker.startImagePickerFromFragment(fragment, imageUrls, mediaList, isCamera);
        }
    }

    public static void startImagePicker(Activity context, ArrayList<String> imageUrls, int selectedCount, boolean isCamera) {
        // Camera results come back under 103 and gallery results under 104; the camera branch
        // ignores imageUrls and selectedCount.
        if (isCamera) {
            cameraFilePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(context, 103, cameraFilePath);
        } else {
            ActivityUtils.startSelectImageActivity(context, imageUrls, selectedCount, 104);
        }
    }

    public static void startImagePickerForResult(Activity context, ArrayList<String> imageUrls, boolean isCamera) {
        // Same codes as startImagePicker, but the gallery is opened without a count limit.
        if (isCamera) {
            cameraFilePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(context, 103, cameraFilePath);
        } else {
            ActivityUtils.startSelectImageActivity(context, imageUrls, 104);
        }
    }

    public static void startImagePickerFromFragment(Fragment fragment, ArrayList<String> imageUrls, ArrayList<BrokeMediaIndex> mediaList, boolean isCamera) {
        // The fragment overloads of the helpers are used so both result codes are delivered to the
        // fragment.
        if (isCamera) {
            cameraFilePath = System.currentTimeMillis() + ".jpg";
            MediaUtils.startCamera(fragment, 103, cameraFilePath);
        } else {
            ActivityUtils.startSelectImageActivity(fragment, imageUrls, mediaList, 104);
        }
    }

    public static void openVideoPicker(Fragment fragment, ArrayList<VideoEntity> videoData, ArrayList<BrokeMediaIndex> mediaList, boolean isRecord, boolean isFromNewsBrokeEdit) {
        MediaPicker.mediaType = 1;
        MediaPicker.isRecord = isRecord;

        // Video needs only camera and read-storage permissions, unlike the image flows, which also
        // ask for write access.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (MediaPicker.checkPermissions(fragment.getActivity(), permissions)) {
            MediaPicker.openVideoUploadFromFragment(fragment, videoData, mediaList, isRecord, isFromNewsBrokeEdit);
        }
    }

    public static void openVideoUpload(Activity context, ArrayList<VideoEntity> videoData, boolean isRecord, boolean isFromNewsBrokeEdit) {
        Intent intent = new Intent(context, VideoUploadActivity.class);

        // The video screen reads these extras by key; "videoCount" is fixed at 3, and the result
        // returns under request code 101.
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", videoData);
        intent.putExtra("videoCount",3);
        context.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    public static void openVideoUploadFromFragment(Fragment fragment, ArrayList<VideoEntity> videoData, ArrayList<BrokeMediaIndex> mediaList, boolean isRecord, boolean isFromNewsBrokeEdit) {
        // Same extras as openVideoUpload plus "mediaList"; started from the fragment so code 101
        // returns there.
        Intent intent = new Intent(fragment.getActivity(), VideoUploadActivity.class);

        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", isFromNewsBrokeEdit);
        intent.putParcelableArrayListExtra("list", videoData);
        intent.putExtra("mediaList", mediaList);
        intent.putExtra("videoCount",3);
        fragment.startActivityForResult(intent, 101);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }
}
