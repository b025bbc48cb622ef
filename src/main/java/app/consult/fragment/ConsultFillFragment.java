/*
 * Backs an editing screen where the user enters a title and content, attaches photos, audio and
 * video, picks a location and toggles a public or hidden flag before submitting. Attachments are
 * kept in per-type lists (photos, audios, videos) and in a combined mediaList that the
 * three-column grid adapter displays. Pickers, previews and the map are launched through the host
 * fragment with request codes, and onActivityResult merges their results back into those lists.
 * Text watchers recompute validity on each edit and report it to an optional listener. submit runs
 * the joined text through a sensitive-word check and, on success, fills the upload entity and
 * hands it to the caller.
 */
package app.consult.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.ReplyHelper;
import app.comment.MediaPicker;
import app.consult.adapter.BrokeMediaAdapter;
import app.consult.callback.ConsultStateListener;
import app.consult.callback.ConsultUploadListener;
import app.consult.item.ConsultDialogs;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity;
import com.drabetro.cloud.broken.activities.NewsBrokeVideoActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.consult.activity.ConsultPlayAudioActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉编辑页面
 */

public class ConsultFillFragment extends BaseFragment implements RefreshRecyclerAdapter.RefreshListener {

    protected TextView picIcon;
    protected TextView audioIcon;
    protected TextView videoIcon;
    protected TextView locationIcon;
    protected TextView locationText;
    protected TextView editTypeText;
    protected TextView editTypeIcon;
    protected EditText titleEdit;
    protected EditText contentEdit;
    protected RecyclerView recyclerView;
    /**
     * Per-type attachment lists kept alongside mediaList; the pickers receive both, and the index
     * helpers below look positions up in these lists by path.
     */
    protected ArrayList<VideoEntity> videos;
    protected List<AudioEntity> audios;
    protected ArrayList<String> photos;
    /**
     * Combined, ordered list of every attachment shown in the grid. Several result handlers
     * replace this reference with a list returned by a child screen, so the adapter is given the
     * list again after each change.
     */
    protected ArrayList<BrokeMediaIndex> mediaList;
    /**
     * Coordinates are stored as strings. They come from the cached location, from the map screen
     * (where empty values become "0"), or are set to "360" when no location was available at
     * start.
     */
    protected String longitude;
    protected String latitude;
    /**
     * Changed only by toggleSecede, which also copies the value into uploadEntity.
     */
    protected int secede;// 0: 公开, 1: 隐藏
    protected Fragment hostFragment;
    protected BrokeMediaAdapter mediaAdapter;
    /**
     * Last result of isInputValid; it is updated only while a validity listener is set.
     */
    public boolean valid;
    private ConsultStateListener validityListener;
    /**
     * Created lazily by toggleSecede or submit unless one is supplied through setUploadEntity.
     * submit fills this instance and passes the same object to its listener.
     */
    private ConsultUploadFileEntity uploadEntity;
    private TencentLocation location;
    private String submitAddress;
    /**
     * fromCamera and recordedFromCamera record the option picked in the bottom dialogs.
     * pendingMediaType records which picker permissionCallback should reopen once nothing is
     * denied.
     */
    private boolean fromCamera;
    private boolean recordedFromCamera;
    private int pendingMediaType; // 0: photo, 1: video

    /**
     * One instance is attached to each edit text. It keeps its own field so a single class can
     * tell the title from the content by view id.
     */
    private class TextInputWatcher implements TextWatcher {

        private EditText editText;

        private TextInputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // Only the title shows the length notice. It appears when a change leaves the text at
            // exactly 25 characters, not on every change above that length.
            if (editText.getId() == R.id.et_title) {
                if (str.length() == 25) {
                    ToastUtils.show(currentActivity, R.string.text_size_notice);
                }
            }
            //判断title和content非空
            if (validityListener != null) {
                // Validity depends on both fields, so each watcher re-reads both fields rather
                // than only its own text.
                valid = isInputValid();
                validityListener.onStateChanged(valid);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            s.toString();
        }
    }

    /**
     * True only when both title and content contain something besides whitespace. For example, a
     * title of "  " with any content gives false.
     */
    private boolean isInputValid() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content);
    }

    /**
     * Returns the position of the first video whose path matches ignoring case. A null list, an
     * empty path or no match all give 0, so a miss looks the same as the first item.
     */
    private int indexOfVideo(String path) {
        if (videos == null || TextUtils.isEmpty(path)) {
            return 0;
        }

        for (int i = 0; i < videos.size(); i++) {
            VideoEntity video = videos.get(i);
            if (video.getPath().equalsIgnoreCase(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same lookup as indexOfVideo, but over audios.
     */
    private int indexOfAudio(String path) {
        if (audios == null || TextUtils.isEmpty(path)) {
            return 0;
        }

        for (int i = 0; i < audios.size(); i++) {
            AudioEntity audio = audios.get(i);
            if (audio.getPath().equalsIgnoreCase(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same lookup as indexOfVideo, but over the photo path strings.
     */
    private int indexOfPhoto(String path) {
        if (photos == null || TextUtils.isEmpty(path)) {
            return 0;
        }

        for (int i = 0; i < photos.size(); i++) {
            String str = photos.get(i);
            if (str.equalsIgnoreCase(path)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 根据文件路径移除数据源  e.g. 图片  音频 视频
     * 比如有些可能在媒体预览界面被移除當前素材 需要通知到最外层界面
     *
     * @param path
     */
    private void removeMediaByPath(String path) {
        // The search runs from the end, so the last entry whose path matches ignoring case is the
        // one removed.
        int index = -1;
        for (int i = mediaList.size() - 1; i >= 0; i--) {
            if (path.equalsIgnoreCase(mediaList.get(i).getPath())) {
                index = i;
                break;
            }
        }

        mediaList.remove(index);
        // The adapter is given the list again so the grid drops the removed item.
        mediaAdapter.setList(mediaList);
    }

    /**
     * Registered in afterViewInit. The code treats an empty denied list as every requested
     * permission being granted and proceeds to the picker.
     */
    BaseFragment.PermissionCallback permissionCallback = new BaseFragment.PermissionCallback() {

        @Override
        public void noPermission(List<String> deniedPermissions) {
            if (deniedPermissions.size() == 0) {
                // Reopens the picker the user chose, using pendingMediaType and the camera flag
                // stored when the option was clicked.
                if (pendingMediaType == 0) {
                    MediaPicker.startImagePickerFromFragment(hostFragment, photos, mediaList, fromCamera);
                } else if (pendingMediaType == 1) {
                    MediaPicker.openVideoUploadFromFragment(hostFragment, videos, mediaList, recordedFromCamera, true);
                }
                return;
            }
            // Only the first denied permission is checked. When no rationale would be shown for
            // it, a dialog explaining the camera permission is shown instead.
            boolean b = ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, deniedPermissions.get(0));//该权限是否已决绝过
            if (!b) {
                ActivityUtils.showPermDialog(currentActivity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        // The positive button only dismisses the dialog; the negative handler does
                        // nothing.
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_fill_question_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            boolean isConsult = bundle.getBoolean("isConsult", false);
        }
        // All lists start empty here, before initView hands mediaList to the adapter. The location
        // is read once from the shared location utility and applied in afterViewInit.
        hostFragment = this;
        videos = new ArrayList<>();
        audios = new ArrayList<>();
        photos = new ArrayList<>();
        mediaList = new ArrayList<>();
        location = LocationUtils.getInstance().getLocation();
    }

    @Override
    protected void initView(View root) {
        picIcon = (TextView) findView(R.id.pic_icon);
        audioIcon = (TextView) findView(R.id.audio_icon);
        videoIcon = (TextView) findView(R.id.video_icon);
        // The fragment itself handles these clicks; see onClick.
        picIcon.setOnClickListener(this);
        audioIcon.setOnClickListener(this);
        videoIcon.setOnClickListener(this);
        BgTool.setTextColorAndIcon(currentActivity, picIcon, R.string.text_icon_broke_edit_image);
        BgTool.setTextColorAndIcon(currentActivity, audioIcon, R.string.text_icon_comment_microphone);
        BgTool.setTextColorAndIcon(currentActivity, videoIcon, R.string.text_icon_broke_edit_video);

        findView(R.id.location_layout).setOnClickListener(this);
        locationIcon = (TextView) findView(R.id.location_icon);
        BgTool.setTextColorAndIcon(currentActivity, locationIcon, R.string.text_icon_comment_location);
        locationText = (TextView) findView(R.id.location_text);

        findView(R.id.ll_edit_type).setOnClickListener(this);
        editTypeText = (TextView) findView(R.id.edit_type);
        editTypeIcon = (TextView) findView(R.id.edit_type_icon);
        BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_public);

        titleEdit = (EditText) findView(R.id.et_title);
        contentEdit = (EditText) findView(R.id.et_content);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Attachments are laid out three per row, and nested scrolling is turned off for the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mediaAdapter = new BrokeMediaAdapter(currentActivity, recyclerView);
        mediaAdapter.setList(mediaList);
        // Item taps come back to onItemClick through the RefreshListener interface.
        mediaAdapter.setRefreshListener(this);
        recyclerView.setAdapter(mediaAdapter);
    }

    @Override
    protected void afterViewInit() {
        // The permission callback is registered here, before any picker can be opened from a
        // click.
        setPermissionCallback(permissionCallback);
        //监听
        titleEdit.addTextChangedListener(new TextInputWatcher(titleEdit));
        contentEdit.addTextChangedListener(new TextInputWatcher(contentEdit));

        //定位
        if (location != null) {
            // Numeric coordinates are turned into strings by concatenation. The label shows the
            // location's own address text.
            longitude = location.getLongitude() + "";
            latitude = location.getLatitude() + "";
            submitAddress = location.getAddress();
            locationText.setText(submitAddress);
        } else {
            // Without a cached location, both coordinates are set to the string "360" and the
            // label prompts the user to add a location.
            longitude = "360";
            latitude = "360";
            locationText.setText(R.string.add_location);
        }
    }

    /**
     * 移除已不在媒体列表中的视频和图片
     */
    private void removeUnselectedMedia() {
        // 视频
        if (videos != null && videos.size() > 0) {
            // A video is kept only if mediaList contains a BrokeMediaIndex equal to one of type 4
            // with the same path, so the match depends on BrokeMediaIndex equality. Removals are
            // collected first and applied after the loop, so the list is not changed while it is
            // being iterated.
            ArrayList<VideoEntity> deletedVideoList = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                VideoEntity videoEntity = videos.get(i);
                BrokeMediaIndex mediaIndex = new BrokeMediaIndex(4, videoEntity.getPath());
                if (!mediaList.contains(mediaIndex)) {
                    deletedVideoList.add(videoEntity);
                }
            }
            videos.removeAll(deletedVideoList);
        }

        // 图片
        if (photos != null && photos.size() > 0) {
            ArrayList<String> deletedPhotoList = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                // Photos are matched the same way using type 2, which is also the type used when a
                // camera photo is added in onActivityResult.
                BrokeMediaIndex mediaIndex = new BrokeMediaIndex(2, photos.get(i));
                if (!mediaList.contains(mediaIndex)) {
                    deletedPhotoList.add(photos.get(i));
                }
            }
            photos.removeAll(deletedPhotoList);
        }
    }

    /**
     * 点击item 全屏查看
     *
     * @param position
     * @param view
     */
    @Override
    public void onItemClick(int position, View view) {
        // Nothing opens when the adapter holds no items.
        if (mediaAdapter == null || mediaAdapter.getList() == null || mediaAdapter.getList().size() <= 0)
            return;
        Intent intent;
        BrokeMediaIndex brokeMediaIndex = mediaAdapter.getList().get(position);
        // Type 3 opens the audio player and type 4 opens the video viewer. Every other type,
        // including the photo type 2, opens the photo preview.
        switch (brokeMediaIndex.getType()) {
            case 3: // 音频
                intent = new Intent(currentActivity, ConsultPlayAudioActivity.class);
                // The position sent is this item's index in audios. Request 105 reads a position
                // back to choose which audio to remove.
                intent.putExtra("position", indexOfAudio(brokeMediaIndex.getPath()));
                intent.putExtra("path", brokeMediaIndex.getPath());
                intent.putExtra("time", brokeMediaIndex.getAudioTime());
                hostFragment.startActivityForResult(intent, 105);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case 4: // 视频
                intent = new Intent(currentActivity, NewsBrokeVideoActivity.class);
                // The position is the index in videos. Request 106 reads it back to remove that
                // video and its grid entry.
                intent.putExtra("position", indexOfVideo(brokeMediaIndex.getPath()));
                intent.putExtra("path", brokeMediaIndex.getPath());
                hostFragment.startActivityForResult(intent, 106);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            default:
                intent = new Intent(currentActivity, PicPreviewActivity.class);
                // The preview receives the full photo list and mediaList. Under request 104 the
                // returned lists replace the local ones.
                intent.putStringArrayListExtra("photoList", photos);
                intent.putExtra("index", indexOfPhoto(brokeMediaIndex.getPath()));
                intent.putExtra("isFromNewsBrokeEdit", true);
                intent.putExtra("mediaList", mediaList);
                hostFragment.startActivityForResult(intent, 104);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
        }
    }

    public ConsultUploadFileEntity getUploadEntity() {
        return uploadEntity;
    }

    public void submit(final ConsultUploadListener listener) {
        //敏感词过滤
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // Title and content are joined with spaces and checked in a single request.
        String str = title + "   " + content;
        CTMediaCloudRequest.getInstance().isContainSensitiveWord(str, ReplySensitive.class, new ErrorInfoSubscriber<ReplySensitive>(currentActivity) {
            @Override
            public void onSuccess(ReplySensitive sensitive) {
                // The success callback reads the fields again instead of using the captured
                // strings, so any edits made while the check runs are included.
                if (uploadEntity == null) {
                    uploadEntity = new ConsultUploadFileEntity();
                }
                // An empty mediaList leaves any list the entity already held unchanged, for
                // example one set through setUploadEntity.
                if (mediaList != null && mediaList.size() > 0) {
                    uploadEntity.setMediaList(mediaList);
                }
                uploadEntity.setTitle(titleEdit.getText().toString().trim());
                uploadEntity.setContent(contentEdit.getText().toString().trim());
                uploadEntity.setSubmit_address(submitAddress);
                uploadEntity.setSecede(secede);
                if (listener != null) {
                    listener.onFileUploaded(uploadEntity);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure, the error goes to the shared reply error handler and the upload
                // listener is not called.
                ReplyHelper.handleCommitError(currentActivity, throwable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; any other result code leaves all lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data == null) return;
                    // The video result carries both a video list and the whole media list, and
                    // both replace the current references.
                    videos = data.getParcelableArrayListExtra("list");
                    mediaList = (ArrayList<BrokeMediaIndex>) data.getSerializableExtra("mediaList");
                    mediaAdapter.setList(mediaList);
                    break;
                case 103://相机
                    // This result does not read data. The photo path is rebuilt from the image
                    // folder and the file name stored in MediaPicker.cameraFilePath.
                    MediaUtils.afterCamera(currentActivity, FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath);
                    photos.add(FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath);
                    mediaList.add(new BrokeMediaIndex(2, FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath));
                    mediaAdapter.setList(mediaList);
                    break;
                case 102:
                    if (data == null) return;
                    AudioEntity audioEntity = new AudioEntity();
                    // A missing duration defaults to 0.
                    audioEntity.setAudioTime(data.getIntExtra("time", 0));
                    audioEntity.setPath(data.getStringExtra("path"));
                    audios.add(audioEntity);
                    mediaList.add(new BrokeMediaIndex(3, audioEntity.getPath(), audioEntity.getAudioTime()));
                    mediaAdapter.setList(mediaList);
                    break;
                case 104:
                    if (data == null) return;
                    // The photo list is cleared and refilled in place, so the same list object
                    // stays in use. mediaList, by contrast, is replaced.
                    photos.clear();
                    photos.addAll(data.getStringArrayListExtra("selectPhotos"));
                    mediaList = (ArrayList<BrokeMediaIndex>) data.getSerializableExtra("mediaList");
                    mediaAdapter.setList(mediaList);
                    break;
                case 105:
                    if (data == null) return;
                    // The returned position indexes audios. Its path is read before removal so
                    // that the matching grid entry can also be removed.
                    String path = audios.get(data.getIntExtra("position", 0)).getPath();
                    audios.remove(data.getIntExtra("position", 0));
                    removeMediaByPath(path);
                    break;
                case 106:
                    if (data == null) return;
                    String paths = videos.get(data.getIntExtra("position", 0)).getPath();
                    videos.remove(data.getIntExtra("position", 0));
                    removeMediaByPath(paths);
                    break;
                case 333:
                    if (data == null) return;
                    // Empty coordinates fall back to "0", and an empty address keeps the label's
                    // current text.
                    longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                    latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                    submitAddress = TextUtils.isEmpty(data.getStringExtra("address")) ? locationText.getText().toString() : data.getStringExtra("address");
                    locationText.setText(submitAddress);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_icon:
                // Audio goes straight to recording without the two-option dialog that photos and
                // video use.
                MediaPicker.openAudioRecord(hostFragment, audios, mediaList, true);
                break;
            case R.id.location_layout:
                Intent intent = new Intent(currentActivity, NewsBrokeMapActivity.class);
                // The coordinates and address returned by the map screen are applied under request
                // 333.
                hostFragment.startActivityForResult(intent, 333);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
                break;
            case R.id.ll_edit_type:
                toggleSecede();
                break;
            case R.id.pic_icon:
                showPhotoOptions();
                break;
            case R.id.video_icon:
                showVideoOptions();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(200, permissions, grantResults);
    }

    /**
     * Switches between public (0) and hidden (1) and updates the label and icon. The value is also
     * written into the upload entity immediately, so the entity reflects it before submit.
     */
    protected void toggleSecede() {
        if (secede == 0) {
            secede = 1;
            editTypeText.setText(R.string.hide_problem);
            BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_no_public);
        } else {
            secede = 0;
            editTypeText.setText(R.string.public_problem);
            BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_public);
        }
        if (uploadEntity == null) {
            uploadEntity = new ConsultUploadFileEntity();
        }
        uploadEntity.setSecede(secede);
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (validityListener != null) {
            valid = isInputValid();
            validityListener.onStateChanged(valid);
        }
    }

    /**
     * Lets the host supply an entity. submit and toggleSecede then write into it instead of
     * creating a new one.
     */
    public void setUploadEntity(ConsultUploadFileEntity uploadEntity) {
        this.uploadEntity = uploadEntity;
    }

    /**
     * Without a listener, text changes do not update valid.
     */
    public void setValidityListener(ConsultStateListener validityListener) {
        this.validityListener = validityListener;
    }

    protected void showPhotoOptions() {
        ConsultDialogs.showBottomTwoOptionDialog(currentActivity,
                getString(R.string.platform_take_photo),
                getString(R.string.select_from_album), true,
                new ConsultDialogs.OptionClickListener() {
                    @Override
                    public void onClickOption(int index) {
                        // Index 0 is the first option, taking a photo; any other index means
                        // picking from the album.
                        fromCamera = index == 0;
                        pendingMediaType = 0;
                        // Before the picker opens, the per-type lists are pruned to what the grid
                        // still shows, so the picker starts from the current selection.
                        if (mediaAdapter.getList() != null) {
                            removeUnselectedMedia();
                        }
                        MediaPicker.openImagePickerFromFragment(hostFragment, photos, mediaList, fromCamera);
                    }
                });
    }

    protected void showVideoOptions() {
        ConsultDialogs.showBottomTwoOptionDialog(currentActivity,
                getString(R.string.shooting),
                getString(R.string.select_from_album), true,
                new ConsultDialogs.OptionClickListener() {
                    @Override
                    public void onClickOption(int index) {
                        // Same flow as for photos. Index 0 is the shooting option, and any other
                        // index means picking from the album.
                        recordedFromCamera = index == 0;
                        pendingMediaType = 1;
                        if (mediaAdapter.getList() != null) {//相册添加已选择的列表，删除多余的
                            removeUnselectedMedia();
                        }
                        MediaPicker.openVideoPicker(hostFragment, videos, mediaList, recordedFromCamera, true);
                    }
                });
    }
}
