/*
 * Collects a question's title, body, public or hidden setting and attached images and videos, then
 * uploads the attachments one by one and fills a ConsultUploadFileEntity for submission. Tapping
 * the next-step button builds a queue of files not yet uploaded, asks for confirmation when not on
 * Wi-Fi, and runs an image transform task that reports back through uiHandler. The upload chain
 * then starts, and prepareSubmitData runs when the queue empties, calling the submit listener.
 * mediaList is shared with the adapter and the picker screens, and initView depends on the lists
 * created in initData.
 */
package app.consult.ask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.MediaPicker;
import app.comment.ReplyHelper;
import app.broken.adapter.FeedbackImagesAdapter;
import app.consult.callback.ConsultStateListener;
import app.upload.UploadDispatcher;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.activities.NewsBrokeVideoActivity;
import com.drabetro.cloud.broken.entities.BrokeDataInfoEntity;
import com.drabetro.cloud.broken.entities.BrokeImageDataEntity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Is both the text watcher and the item and add listener for the media grid; its own TextWatcher
 * methods are empty, and input checking is done by EditTextWatcher.
 */
public class AskFillQuestionFragment extends BaseFragment implements TextWatcher,
        AdapterView.OnItemClickListener, FeedbackImagesAdapter.AddClickListener, RefreshRecyclerAdapter.RefreshListener {
    protected TextView editTypeText;
    protected TextView editTypeIcon;
    protected RecyclerView recyclerView;
    protected EditText titleEdit;
    protected EditText contentEdit;
    private LinearLayout editTypeLayout;
    private TextView nextStepButton;
    private FeedbackImagesAdapter mediaAdapter;
    /**
     * Files waiting to upload; index 0 is the file currently being sent, and it is removed only
     * after that upload succeeds.
     */
    private ArrayList<UploadFileEntity> uploadQueue;
    /**
     * Paths already handed to an UploadDispatcher; a path is added before its upload starts and
     * dropped again if the upload fails.
     */
    private ArrayList<String> uploadedPaths;
    /**
     * Server results for finished uploads, each tagged with its local path and its "image" or
     * "video" type, which prepareSubmitData serialises.
     */
    private ArrayList<FileEntity> uploadedFiles;

    /**
     * 已选择的图片
     */
    private ArrayList<String> selectedPhotos;

    /**
     * 已选择的视频
     */
    protected ArrayList<VideoEntity> selectedVideos;
    //已选择的媒体文件
    protected ArrayList<BrokeMediaIndex> mediaList;
    /**
     * Told with onStateChanged(true) once consultEntity has been filled for submission.
     */
    private ConsultStateListener submitCallback;
    /**
     * Created lazily by prepareSubmitData or toggleSecede unless a caller has already supplied one
     * through setConsultEntity.
     */
    private ConsultUploadFileEntity consultEntity;
    /**
     * Remember which picker option was chosen, so permissionCallback can reopen the same picker
     * once access is granted.
     */
    private boolean isCamera, isVideo;
    // 0：选择图片，1：选择视频
    private int permissionAction;
    /**
     * Holds this fragment, so the anonymous listeners can start pickers and activities and receive
     * their results here.
     */
    private AskFillQuestionFragment fragment;
    /**
     * Question visibility: 0 shows as public and 1 as hidden, switched by toggleSecede; it starts
     * at 0.
     */
    private int secede;
    // 压缩processbar
    private Dialog progressDialog;
    /**
     * Built once by showUploadProgressDialog and reused for every later upload run.
     */
    private Dialog uploadProgressDialog;
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressText;
    /**
     * Queue size when uploading starts; onLoading uses it to split the 0 to 100 progress range
     * evenly among the files.
     */
    private int totalUploadCount;

    /**
     * Receives the what value 300 that startImageTransform passes to
     * MediaUtils.startTransformImageTask, and starts uploading from there.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 300 为图片转换任务完成后发送的消息
            switch (msg.what) {
                case 300:
                    resetUploadProgress();
                    break;
            }
        }
    };

    /**
     * Order matters: the compression dialog is closed first, then the upload dialog is shown and
     * reset to 0% before the first queued file is sent.
     */
    private void resetUploadProgress() {
        progressDialog.dismiss();
        showUploadProgressDialog();
        uploadProgressBar.setProgress(0);
        uploadProgressText.setText(getString(R.string.aleady_upload) + "0%");
        uploadFirstFile();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Taps on video entries (type 4) open the video screen under request 106; every other type
     * opens the photo preview under 104, starting at that photo's index in selectedPhotos.
     */
    @Override
    public void onItemClick(int position, View view) {
        // Guards against a tap arriving while the adapter has no items.
        if (mediaAdapter != null && mediaAdapter.getImages() != null && mediaAdapter.getImages().size() > 0) {
            BrokeMediaIndex img = mediaAdapter.getImages().get(position);
            if (img.getType() != 4) {
                Intent intent = new Intent(currentActivity, PicPreviewActivity.class);
                intent.putStringArrayListExtra("photoList", selectedPhotos);
                intent.putExtra("index", this.getPhotoIndex(img.getPath()));
                intent.putExtra("isFromNewsBrokeEdit", true);
                intent.putExtra("mediaList", mediaList);
                // Started through the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                fragment.startActivityForResult(intent, 104);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            } else {
                Intent intent = new Intent(currentActivity, NewsBrokeVideoActivity.class);
                intent.putExtra("position", getVideoIndex(img.getPath()));
                intent.putExtra("path", img.getPath());
                fragment.startActivityForResult(intent, 106);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            }
        }
    }

    /**
     * Registers the permission callback, attaches a watcher to each text field, and sets the
     * button's starting colours from the current input.
     */
    @Override
    protected void afterViewInit() {
        setPermissionCallback(permissionCallback);
        titleEdit.addTextChangedListener(new EditTextWatcher(titleEdit));
        contentEdit.addTextChangedListener(new EditTextWatcher(contentEdit));
        updateSubmitButton();
    }

    /**
     * 获得有关联的实例
     */
    public ConsultUploadFileEntity getConsultEntity() {
        return consultEntity;
    }

    /**
     * 检测输入的合法性
     *
     * @return true 合法 false 非法
     */
    public boolean isInputValid() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }

    /**
     * The lists must exist before initView, because the adapter is built on mediaList, and the
     * picker calls share selectedPhotos and selectedVideos.
     */
    @Override
    protected void initData(Bundle paramBundle) {
        fragment = this;
        uploadQueue = new ArrayList<UploadFileEntity>();
        uploadedFiles = new ArrayList<FileEntity>();
        uploadedPaths = new ArrayList<String>();
        selectedPhotos = new ArrayList<String>();
        selectedVideos = new ArrayList<VideoEntity>();
        mediaList = new ArrayList<BrokeMediaIndex>();
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
    }

    @Override
    protected void initView(View view) {
        titleEdit = (EditText) findView(R.id.et_title);
        contentEdit = (EditText) findView(R.id.et_content);
        editTypeLayout = (LinearLayout) findView(R.id.ll_edit_type);
        editTypeLayout.setOnClickListener(this);
        editTypeText = (TextView) findView(R.id.edit_type);
        editTypeIcon = (TextView) findView(R.id.edit_type_icon);
        BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_public);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // Shows the attachments in a three-column grid; nested scrolling is turned off so the grid
        // scrolls with its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        mediaAdapter = new FeedbackImagesAdapter(currentActivity, mediaList, true);
        mediaAdapter.setAddListener(this);
        mediaAdapter.setItemClickListener(this);
        recyclerView.setAdapter(mediaAdapter);
        nextStepButton = (TextView) findView(R.id.nextstep);
        nextStepButton.setOnClickListener(this);
    }

    /**
     * Converts each uploaded file into a typed entry: "image" entries carry the server id and URL,
     * and any other identifier is stored as a video with its vid. The list is written as JSON into
     * consultEntity together with the title, content and secede value.
     */
    public void prepareSubmitData() {
        // Stays empty when nothing was uploaded or when JSON conversion throws.
        String listString = "";
        if (uploadedFiles.size() > 0) {
            List<BrokeDataInfoEntity> list = new ArrayList<BrokeDataInfoEntity>();
            for (FileEntity fileEntity : uploadedFiles) {
                if (fileEntity.getFile_identifier().equals("image")) {
                    list.add(new BrokeDataInfoEntity("image", new BrokeImageDataEntity(fileEntity.getId(), fileEntity.getUrl())));
                } else {
                    list.add(new BrokeDataInfoEntity("video", fileEntity.getVid()));
                }
            }
            try {
                listString = FastJsonTools.createJsonString(list);//把ArrayList所有元素转换成String
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (consultEntity == null) {
            consultEntity = new ConsultUploadFileEntity();
        }
        consultEntity.setDataInfo(listString);
        // Only the title is trimmed; the content is stored exactly as typed.
        consultEntity.setTitle(titleEdit.getText().toString().trim());
        consultEntity.setContent(contentEdit.getText().toString());
        consultEntity.setSecede(secede);
        if (submitCallback != null) {
            submitCallback.onStateChanged(true);
        }
    }

    /**
     * 改变问题的类型 包括 公开 隐藏
     */
    protected void toggleSecede() {
        // Flips between public (0) and hidden (1), updating the label and icon, and writes the new
        // value into consultEntity right away.
        if (secede == 0) {
            secede = 1;
            editTypeText.setText(R.string.hide_problem);
            BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_no_public);
        } else {
            secede = 0;
            editTypeText.setText(R.string.public_problem);
            BgTool.setTextColorAndIcon(currentActivity, editTypeIcon, R.string.text_icon_poa_public);
        }
        if (consultEntity == null) {
            consultEntity = new ConsultUploadFileEntity();
        }
        consultEntity.setSecede(secede);
    }

    /**
     * 外部传入一个uploaddata的实例进来
     */
    public void setConsultEntity(ConsultUploadFileEntity uploadEntity) {
        consultEntity = uploadEntity;
    }

    /**
     * Every result other than RESULT_OK is ignored. Codes 101 and 104 replace the selection lists
     * with the ones returned, 103 adds the photo just taken, and 106 removes the video that the
     * video screen returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                if (data == null) {
                    return;
                }
                selectedVideos = data.getParcelableArrayListExtra("list");
                // mediaList becomes a new object here, so the adapter must be given it again
                // through setImages.
                mediaList = (ArrayList<BrokeMediaIndex>) data.getSerializableExtra("mediaList");
                mediaAdapter.setImages(mediaList);
                break;
            case 104:
                if (data == null) {
                    return;
                }
                selectedPhotos.clear();
                selectedPhotos.addAll(data.getStringArrayListExtra("selectPhotos"));
                mediaList = (ArrayList<BrokeMediaIndex>) data.getSerializableExtra("mediaList");
                mediaAdapter.setImages(mediaList);
                break;
            case 103:
                // The camera result carries no data; the photo's path is rebuilt from the image
                // folder and MediaPicker.cameraFilePath, and the photo is added as a type 2 entry.
                MediaUtils.afterCamera(currentActivity, FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath);
                selectedPhotos.add(FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath);
                mediaList.add(new BrokeMediaIndex(2, FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath));
                mediaAdapter.setImages(mediaList);
                break;
            case 106:
                if (data == null) {
                    return;
                }
                // The returned position is an index into selectedVideos, so the path is read
                // before that entry is removed, and the path is then used to find the matching
                // grid item.
                String path = selectedVideos.get(data.getIntExtra("position", 0)).getPath();
                selectedVideos.remove(data.getIntExtra("position", 0));
                removeMediaByPath(path);
                break;
        }
    }

    /**
     * Finds the path case-insensitively and returns 0 when there is no match or the path is empty,
     * so the preview then opens on the first photo.
     */
    private int getPhotoIndex(String path) {
        if (selectedPhotos != null && !TextUtils.isEmpty(path)) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).equalsIgnoreCase(path)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup over the video paths, with the same fallback to 0.
     */
    private int getVideoIndex(String path) {
        if (selectedVideos != null && !TextUtils.isEmpty(path)) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getPath().equalsIgnoreCase(path)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Searches from the end, so the last entry with a matching path is the one removed, and the
     * adapter is told of that single removal.
     */
    private void removeMediaByPath(String path) {
        int k = -1;
        for (int i = mediaList.size() - 1; i >= 0; i--) {
            if (path.equalsIgnoreCase(mediaList.get(i).getPath())) {
                k = i;
                break;
            }
        }
        mediaList.remove(k);
        mediaAdapter.notifyItemRemoved(k);
    }

    /**
     * The type row toggles visibility, and the next-step button starts the upload and submit
     * sequence.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_edit_type) {
            toggleSecede();
        } else if (id == R.id.nextstep) {
            prepareUploadQueue();
        }
    }

    @Override
    public void onAddClick() {
        showPickOptions();
    }

    /**
     * 设置提交回调
     */
    public void setSubmitCallback(ConsultStateListener listener) {
        submitCallback = listener;
    }

    // 弹框选择：拍照、从相册选择、从相册选择视频、拍摄
    protected void showPickOptions() {
        DialogUtils.getInstance(currentActivity).showAlertDialogFourOption(currentActivity.getString(R.string.open_camera),
                currentActivity.getString(R.string.open_gallery), "从相册选择视频", "拍摄", true, new DialogUtils.OnAlertDialogOptionListener() {

                    @Override
                    public void onClickOption(int which) {
                        switch (which) {
                            case 0:
                                isCamera = true;
                                permissionAction = 0;
                                MediaPicker.openImagePickerFromFragment(fragment, selectedPhotos, mediaList, true);
                                break;
                            case 1:
                                isCamera = false;
                                permissionAction = 0;
                                MediaPicker.openImagePickerFromFragment(fragment, selectedPhotos, mediaList, false);
                                break;
                            case 2:
                                isVideo = false;
                                permissionAction = 1;
                                MediaPicker.openVideoPicker(fragment, selectedVideos, mediaList, false, true);
                                break;
                            case 3:
                                isVideo = true;
                                permissionAction = 1;
                                MediaPicker.openVideoPicker(fragment, selectedVideos, mediaList, true, true);
                                break;
                        }
                    }
                });
    }

    /**
     * An empty list means no permission is missing, so the picker recorded in permissionAction is
     * opened. Otherwise, when Android says no rationale should be shown for the first denied
     * permission, a dialog about camera permission is shown.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void noPermission(List<String> permissionList) {
            if (permissionList.size() == 0) {
                if (permissionAction == 0) {
                    MediaPicker.startImagePickerFromFragment(fragment, selectedPhotos, mediaList, isCamera);
                } else if (permissionAction == 1) {
                    MediaPicker.openVideoUploadFromFragment(fragment, selectedVideos, mediaList, isVideo, true);
                }
            } else {
                boolean hasShowDialog = ActivityCompat
                        .shouldShowRequestPermissionRationale(currentActivity, permissionList.get(0));
                if (!hasShowDialog) {
                    ActivityUtils.showPermDialog(currentActivity, R.string.camera_perm_dialog_msg, new DialogUtils.OnAlertDialogListener() {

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
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_fill_question_fragment;
    }

    /**
     * Watches one field. After each change it updates the button colours, and for the title it
     * shows a notice when the text reaches exactly 25 characters.
     */
    class EditTextWatcher implements TextWatcher {
        private EditText editText;

        private EditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = s.toString();
            //当标题的字数到达25个的时候，就提示
            if (editText.getId() == R.id.et_title && string.length() == 25) {
                ToastUtils.show(currentActivity, R.string.text_size_notice);
            }
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the button as grey when the title or content is empty and as red text background with
     * white text otherwise; it changes only colours.
     */
    private void updateSubmitButton() {
        if (!isInputValid()) {
            nextStepButton.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            DrawableUtils.setSolidColor((GradientDrawable) nextStepButton.getBackground(), Color.parseColor("#E6E6E6"));
        } else {
            nextStepButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            DrawableUtils.setSolidColor((GradientDrawable) nextStepButton.getBackground(), Color.parseColor("#EB5A5A"));
        }
    }

    /**
     * Sends the head of the queue. On success the head is removed and the method calls itself for
     * the next file, so exactly one upload is in flight at a time.
     */
    private void uploadFirstFile() {
        uploadedPaths.add(uploadQueue.get(0).getPath());
        UploadDispatcher dispatcher = new UploadDispatcher(currentActivity, uploadQueue.get(0), -4, new UploadSubscriber<FileEntity>() {
            @Override
            public void onLoading(long current, long total) {
                // Adds the current file's share to the files already done. With 4 files, 3 still
                // queued and 50 of 100 bytes sent: (50*100/100)/4 = 12 by integer division, plus
                // (4-3)*100/4 = 25, giving 37%.
                float progress = (current * 100 / total) / totalUploadCount + (totalUploadCount - uploadQueue.size()) * 100 / totalUploadCount;
                uploadProgressBar.setProgress((int) progress);
                uploadProgressText.setText(getString(R.string.aleady_upload) + (int) progress + "%");
            }

            @Override
            public void onSuccess(FileEntity entity) {
                // The server entity is tagged with the local path and the type, which
                // prepareSubmitData and prepareUploadQueue read later.
                entity.setPath(uploadQueue.get(0).getPath());
                entity.setFile_identifier(uploadQueue.get(0).getType());
                uploadedFiles.add(entity);
                uploadQueue.remove(0);
                // The last success closes the dialog, deletes the MediaUtils backup files and
                // moves on to filling the submission.
                if (uploadQueue.isEmpty()) {
                    uploadProgressDialog.dismiss();
                    MediaUtils.deleteBakFile();
                    prepareSubmitData();
                } else {
                    uploadFirstFile();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The failed file stays at the head of the queue and its path is dropped from
                // uploadedPaths, so both a retry and a later rebuild of the queue include it
                // again.
                uploadProgressDialog.dismiss();
                uploadedPaths.remove(uploadedPaths.size() - 1);
                showUploadFailDialog();
            }

        });
        dispatcher.start();
    }

    /**
     * Names the failed file by type and by its 1-based position among files of that type; for
     * example, the third queued image (index 2) is reported as number 3.
     */
    private void showUploadFailDialog() {
        String warning = "";
        String img_first = getString(R.string.image_attach_upload_fail);
        String video_first = getString(R.string.video_attach_upload_fail);
        int index = uploadQueue.get(0).getIndex() + 1;
        String type = uploadQueue.get(0).getType();
        if (type.equals("image")) {
            warning = String.format(img_first, index);
        } else {
            warning = String.format(video_first, index);
        }
        Dialog dialog = DialogUtils.getInstance(currentActivity).createAlertDialog(null, warning, getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {

            @Override
            public void onNegativeClick(Dialog arg0, View arg1) {
                arg0.dismiss();
            }

            // Continuing retries the same head file, because onFailure leaves it in the queue.
            @Override
            public void onPositiveClick(Dialog dialog, View arg1) {
                dialog.dismiss();
                showUploadProgressDialog();
                uploadFirstFile();
            }

        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Rebuilds the queue from the adapter's items. Images (type 2) and videos (type 4) are
     * numbered separately and skipped if their path has already been sent or uploaded, and other
     * types are ignored.
     */
    private void prepareUploadQueue() {
        uploadQueue.clear();
        // Takes the adapter's list as the current selection, so mediaList again points to what the
        // grid shows.
        mediaList = mediaAdapter.getImages();
        int img_index = 0;
        int video_index = 0;
        if (mediaList != null && mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                int type = mediaList.get(i).getType();
                String path = mediaList.get(i).getPath();
                switch (type) {
                    case 2:
                        // Checking both lists keeps a file that is mid-upload or already uploaded
                        // out of the queue when the button is tapped again.
                        if (!uploadedPaths.contains(path) && !ReplyHelper.containsPath(uploadedFiles, path)) {
                            uploadQueue.add(new UploadFileEntity(path, "image", img_index));
                            img_index++;
                        }
                        break;
                    case 4:
                        if (!uploadedPaths.contains(path) && !ReplyHelper.containsPath(uploadedFiles, path)) {
                            uploadQueue.add(new UploadFileEntity(path, "video", video_index));
                            video_index++;
                        }
                        break;
                }
            }
            checkWifiAndUpload();
        } else {
            // 没有选择文件的话直接提交上了
            prepareSubmitData();
        }
    }

    /**
     * When every attachment is already uploaded, the form is submitted directly. Otherwise the
     * queue size is fixed for progress reporting, and the upload starts either at once on Wi-Fi or
     * after the user confirms on other networks.
     */
    private void checkWifiAndUpload() {
        if (uploadQueue.isEmpty()) {
            // 没有选择文件的话直接提交上了
            prepareSubmitData();
        } else {
            // Must be set before any upload begins, because onLoading divides by it.
            totalUploadCount = uploadQueue.size();
            if (AppUtil.isWifi(currentActivity)) {
                startImageTransform();
            } else {
                Dialog dialog = DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle), null, new DialogUtils.OnAlertDialogListener() {

                    @Override
                    public void onNegativeClick(Dialog arg0, View arg1) {
                        arg0.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View arg1) {
                        // Dismissing the dialog leaves the queue as it is; the next tap on the
                        // button rebuilds it.
                        dialog.dismiss();
                        startImageTransform();
                    }

                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    /**
     * Shows the compression dialog while MediaUtils transforms the queued files; uploading
     * continues only when message 300 reaches uiHandler.
     */
    private void startImageTransform() {
        progressDialog.show();
        MediaUtils.startTransformImageTask(uploadQueue, 300, uiHandler);
    }

    /**
     * Built on first use: the bar is made the screen width minus the 50dp dimension and runs from
     * 0 to 100, and the dialog cannot be cancelled by the back button or an outside tap.
     */
    private void showUploadProgressDialog() {
        if (uploadProgressDialog == null) {
            View rootView = LayoutInflater.from(currentActivity).inflate(R.layout.view_horizontalprogressdialog, null);
            uploadProgressBar = rootView.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) uploadProgressBar.getLayoutParams();
            int screenWidth = (int) (DeviceUtils2.getScreenWidth(currentActivity) - getResources().getDimension(com.zt.player.R.dimen.DIMEN_50DP));
            layoutParams.width = screenWidth;
            uploadProgressBar.setLayoutParams(layoutParams);
            uploadProgressBar.setMax(100);
            uploadProgressBar.setProgress(0);
            uploadProgressText = (TextView) rootView.findViewById(R.id.horizontal_progress_message);
            uploadProgressDialog = new Dialog(currentActivity, R.style.custom_dialog);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.setContentView(rootView);
        }
        uploadProgressDialog.show();
    }
}
