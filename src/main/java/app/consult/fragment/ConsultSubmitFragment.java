/*
 * Drives the form for submitting a consultation or a POA request: it checks the form, uploads
 * attached media one by one, then posts the whole request and opens the completion screen. A host
 * calls setConsultEntity, setStartData and setStateListener. Text edits, checkbox clicks and tab
 * resumes re-run isFormValid and report the result through the listener. A submit starts at
 * checkSensitiveWords and goes prepareUploads → checkWifiThenUpload → transformImages → the RESULT
 * message on mainHandler → onTransformDone → uploadNextFile, repeated until the queue empties →
 * submitConsult → openCompleteScreen. The isConsult flag chooses the consult or the POA endpoints
 * for the area list, the type list, the upload and the final send.
 */
package app.consult.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.comment.ReplyHelper;
import app.consult.adapter.ConsultQuestionAdapter;
import app.consult.callback.ConsultStateListener;
import app.consult.item.ConsultDialogs;
import app.upload.UploadDispatcher;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.BrokeDataInfoEntity;
import com.drabetro.cloud.broken.entities.BrokeImageDataEntity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaListEntity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.consult.layoutmanager.AutoLayoutManager;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods dereference consultEntity and the adapters without null checks. So
 * setConsultEntity must be called and initView must have run before checkSensitiveWords or the
 * form checks are triggered.
 */
public class ConsultSubmitFragment extends BaseFragment {
    /**
     * Message code given to the image transform task and matched in mainHandler, so the task's
     * completion message can be told apart from any other message.
     */
    private static final int RESULT = 300;
    /**
     * Assigned only at the end of a successful isFormValid. prepareUploads therefore sees the
     * media list as it stood at the last passing validation.
     */
    private List<BrokeMediaIndex> mediaIndexes;
    /**
     * Files still to upload. The head (index 0) is always the file in flight, and it is removed
     * only after its upload succeeds.
     */
    private List<UploadFileEntity> uploadQueueFiles;
    /**
     * Server results of finished uploads, each tagged with its local path and its type string.
     * submitConsult builds the request JSON from this list.
     */
    private List<FileEntity> uploadedFiles;
    /**
     * Paths handed to the uploader, added before each upload starts and removed again if it fails.
     * prepareUploads skips these paths so that media are not queued twice.
     */
    private List<String> uploadedPaths;
    private Dialog loadingDialog;
    private Dialog waitDialog;
    private Dialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressMessage;
    private RelativeLayout noticeLayout;
    private TextView deleteNoteIcon, consultNote;
    /**
     * Queue size when the upload batch starts. It stays fixed while the queue shrinks, so the
     * progress maths can work out how many files are done.
     */
    private int totalFileCount;
    private WebView noticeWebView;
    private boolean isConsult, isPoa;
    /**
     * Last result of isFormValid pushed to stateListener. It is public, so the host can read it
     * without re-running the check.
     */
    public boolean formValid;
    private ConsultStartDataEntity consultStartDataEntity;
    private TextView infoIcon;
    private EditText nameEdit;
    private String userName;
    private EditText phoneEdit;
    private String userPhone;
    private TextView selectCheck;
    private RelativeLayout checkLayout;
    /**
     * Either 0 or 1, flipped by taps on check_rl and sent as a plain int argument of
     * sendConsult/sendPOA.
     */
    private int checkState = 0;
    private ConsultUploadFileEntity consultEntity;
    private ConsultStateListener stateListener;
    private TextView arrowIcon;
    private RecyclerView typeRecyclerView, areaRecyclerView;
    private ConsultQuestionAdapter areaAdapter, typeAdapter;
    private OpenCmsClient typeRequest;
    private OpenCmsClient areaRequest;
    private LinearLayout areaLayout, typeLayout;
    private boolean advancedExpanded;
    /**
     * Each keystroke in the name or phone field re-runs the full validation. It only does so when
     * a listener is set, so no validation happens until setStateListener is called.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (stateListener != null) {
                formValid = isFormValid();
                stateListener.onStateChanged(formValid);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private CheckBox consultCheckBox;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * onTransformDone, which touches dialogs and views, therefore runs on that thread even though
     * the transform task reports from elsewhere.
     */
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT:
                    onTransformDone();
                    break;
            }
        }
    };

    /**
     * The dialog and its views are built once and then reused. Later calls only show it again, so
     * callers must reset progressBar and progressMessage themselves, as onTransformDone does.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            View view = LayoutInflater.from(currentActivity).inflate(R.layout.view_horizontalprogressdialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressbar);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            // Makes the bar as wide as the screen minus a fixed margin dimension, which keeps it
            // inside the dialog.
            params.width = (int)(DeviceUtils2.getScreenWidth(currentActivity) - getResources().getDimension(com.zt.player.R.dimen.DIMEN_50DP));
            ProgressBar progressBar = this.progressBar;
            progressBar.setLayoutParams(params);
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
            progressMessage = (TextView) view.findViewById(R.id.horizontal_progress_message);
            progressDialog = new Dialog(currentActivity, R.style.custom_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(view);
        }
        progressDialog.show();
    }

    /**
     * Passes the start data, both mode flags and the chosen area ids to the completion activity.
     * It then closes the host activity.
     */
    private void openCompleteScreen() {
        Intent intent = new Intent(currentActivity, ConsultCompleteActivity.class);
        intent.putExtra("startData", consultStartDataEntity);
        intent.putExtra("isConsult", isConsult);
        intent.putExtra("isPOA", isPoa);
        intent.putExtra("area_ids", getSelectedAreaIds());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
        currentActivity.finish();
        // Broadcasts the plain string "finish" on the default EventBus so that other subscribers
        // can react to the end of the submission.
        EventBus.getDefault().post("finish");
    }

    /**
     * 将尚未上传的图片、音频、视频加入上传队列
     */
    private void prepareUploads() {
        // The queue is rebuilt from scratch on every submit attempt. Finished or in-flight files
        // are filtered out below.
        uploadQueueFiles.clear();
        // Each media kind numbers only the files queued in this pass. For example, if the first
        // image is already uploaded, the second image gets index 0. The failure dialog shows this
        // index plus one.
        int imageIndex = 0;
        int audioIndex = 0;
        int videoIndex = 0;
        if (mediaIndexes != null && mediaIndexes.size() > 0) {
            for (int j = 0; j < mediaIndexes.size(); j++) {
                int type = mediaIndexes.get(j).getType();
                String path = mediaIndexes.get(j).getPath();
                switch (type) {
                    case 2:
                        // A path is queued only if it is neither in the in-flight/finished path
                        // list nor among the uploaded FileEntity results. Types other than 2, 3
                        // and 4 are ignored.
                        if (!uploadedPaths.contains(path)
                                && !ReplyHelper.containsPath(uploadedFiles, path)) {
                            uploadQueueFiles.add(new UploadFileEntity(path, "image", imageIndex));
                            imageIndex += 1;
                        }
                        break;
                    case 3:
                        if (!uploadedPaths.contains(path)
                                && !ReplyHelper.containsPath(uploadedFiles, path)) {
                            uploadQueueFiles.add(new UploadFileEntity(path, "audio", audioIndex));
                            audioIndex += 1;
                        }
                        break;
                    case 4:
                        if (!uploadedPaths.contains(path)
                                && !ReplyHelper.containsPath(uploadedFiles, path)) {
                            uploadQueueFiles.add(new UploadFileEntity(path, "video", videoIndex));
                            videoIndex += 1;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Even when media exist, every item may already be uploaded. checkWifiThenUpload
            // handles that empty queue by submitting straight away.
            checkWifiThenUpload();
        } else {
            submitConsult();
        }
    }

    /**
     * Image preparation runs as a background task that reports back by sending RESULT to
     * mainHandler. Until then the loading dialog stays up.
     */
    private void transformImages() {
        loadingDialog.show();
        MediaUtils.startTransformImageTask(uploadQueueFiles, RESULT, mainHandler);
    }

    /**
     * Switches from the loading dialog to the progress dialog with the bar at 0%, then starts the
     * upload chain. It requires at least one queued file, which checkWifiThenUpload guarantees.
     */
    private void onTransformDone() {
        loadingDialog.dismiss();
        showProgressDialog();
        progressBar.setProgress(0);
        progressMessage.setText(getString(R.string.aleady_upload) + "0%");
        uploadNextFile();
    }

    /**
     * Turns each uploaded result into a typed data entry. An image entry carries its id and url,
     * and an audio or video entry carries its vid. The list becomes the JSON argument of the send
     * call, and the selected areas, selected type and validated name and phone are sent alongside
     * it.
     */
    private void submitConsult() {
        loadingDialog.show();
        String listJSON = null;
        List<BrokeDataInfoEntity> dataList = new ArrayList<>();
        for (FileEntity fileEntity : uploadedFiles) {
            String type = fileEntity.getFile_identifier();
            if (type.equals("image")) {
                BrokeImageDataEntity brokeImageDataEntity = new BrokeImageDataEntity(fileEntity.getId(), fileEntity.getUrl());
                BrokeDataInfoEntity imageInfoEntity = new BrokeDataInfoEntity("image", brokeImageDataEntity);
                dataList.add(imageInfoEntity);
            } else if (type.equals("audio")) {
                BrokeDataInfoEntity voicewInfoEntity = new BrokeDataInfoEntity("audio", fileEntity.getVid());
                dataList.add(voicewInfoEntity);
            } else {
                BrokeDataInfoEntity videoInfoEntity = new BrokeDataInfoEntity("video", fileEntity.getVid());
                dataList.add(videoInfoEntity);
            }
        }
        try {
            listJSON = FastJsonTools.createJsonString(dataList);
        } catch (Exception e) {
            e.printStackTrace();
            listJSON = "";
        }
        ErrorInfoSubscriber subscriber = new ErrorInfoSubscriber<ReplySensitive>(currentActivity) {
            @Override
            public void onSuccess(ReplySensitive replySensitive) {
                loadingDialog.dismiss();
                // A flag value of 1 means the server accepted the text but found sensitive words.
                // Both cases then open the completion screen.
                if (replySensitive != null && replySensitive.getHasSensitive() == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words);
                } else {
                    showToast(R.string.send_success);
                }
                openCompleteScreen();
            }

            @Override
            public void onFailure(Throwable e) {
                loadingDialog.dismiss();
                ReplyHelper.handleCommitError(currentActivity, e);
            }
        };
        // The consult and POA calls take the same arguments in the same order. Only the endpoint
        // differs.
        if (isConsult) {
            CTMediaCloudRequest.getInstance().sendConsult(consultEntity.getTitle(), consultEntity.getContent(),
                    AccountUtils.getMemberId(currentActivity), checkState, listJSON, userName, userPhone, getSelectedAreaIds(),
                    getSelectedTypeId(), consultEntity.getSubmit_address(), consultEntity.getSecede(),
                    consultEntity.getGroupId(), ReplySensitive.class, subscriber);
        } else {
            CTMediaCloudRequest.getInstance().sendPOA(consultEntity.getTitle(), consultEntity.getContent(),
                    AccountUtils.getMemberId(currentActivity), checkState, listJSON, userName, userPhone, getSelectedAreaIds(),
                    getSelectedTypeId(), consultEntity.getSubmit_address(), consultEntity.getSecede(),
                    consultEntity.getGroupId(), ReplySensitive.class, subscriber);
        }


    }

    /**
     * Uploads only the head of the queue and calls itself from the success callback. Files
     * therefore go one at a time, in queue order, until the queue is empty.
     */
    private void uploadNextFile() {
        // The path is recorded before the upload starts, so a repeated submit during the upload
        // will not queue the same file again.
        uploadedPaths.add(uploadQueueFiles.get(0).getPath());
        // The third argument is chosen by mode, one value for consult and another for POA.
        UploadDispatcher uploadDispatcher = new UploadDispatcher(currentActivity, uploadQueueFiles.get(0), isConsult ? -4 : 700, new UploadSubscriber<FileEntity>() {
            @Override
            public void onSuccess(FileEntity fileEntity) {
                fileEntity.setPath(uploadQueueFiles.get(0).getPath());
                fileEntity.setFile_identifier(uploadQueueFiles.get(0).getType());
                uploadedFiles.add(fileEntity);
                // The head is dropped only after its result has been stored with its path and
                // type. Code that runs after a failure, such as showUploadFailDialog, can still
                // read the failed file at index 0.
                uploadQueueFiles.remove(0);
                if (uploadQueueFiles.isEmpty()) {
                    progressDialog.dismiss();
                    MediaUtils.deleteBakFile();
                    submitConsult();
                } else {
                    uploadNextFile();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                progressDialog.dismiss();
                // Un-marks the failed file's path. It was the last one added, because uploads run
                // strictly one at a time.
                uploadedPaths.remove(uploadedPaths.size() - 1);
                showUploadFailDialog();
            }

            @Override
            public void onLoading(long current, long total) {
                // The current file's share plus the files already done, both in integer maths.
                // Example with 4 files, 3 still queued, and 50 of 100 bytes sent: 5000/400 = 12,
                // plus (4−3)·100/4 = 25, gives 37%.
                float percent = current * 100L / (total * totalFileCount)
                        + (totalFileCount - uploadQueueFiles.size()) * 100 / totalFileCount;
                progressBar.setProgress((int) percent);
                progressMessage.setText(getString(R.string.aleady_upload) + (int) percent + "%");
            }
        });
        uploadDispatcher.start();
    }

    private void showUploadFailDialog() {
        // The failed file is still at the head of the queue, because only a successful upload
        // removes it.
        String type = uploadQueueFiles.get(0).getType();
        // Example: if the failed file is the second image queued in this pass, its index is 1 and
        // the message shows 2.
        int count = uploadQueueFiles.get(0).getIndex() + 1;
        String message = null;
        if (type.equals("image")) {
            message = String.format(getString(R.string.image_attach_upload_fail), count);
        } else if (type.equals("audio")) {
            message = String.format(getString(R.string.audio_attach_upload_fail), count);
        } else {
            message = String.format(getString(R.string.video_attach_upload_fail), count);
        }
        Dialog alertDialog = DialogUtils.getInstance(currentActivity).createAlertDialog(null,
                message, getString(R.string.continue_to_upload), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }


                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        // The retry re-opens the same progress dialog, with the bar wherever it
                        // stopped, and uploads the same head file again. Cancelling leaves the
                        // queue unchanged.
                        showProgressDialog();
                        uploadNextFile();
                    }
                });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Each selected id is put in front of the string built so far. With areas 3 and 5 selected in
     * list order, the steps are "3," then "5,3,", and the result is "5,3". The order is reversed,
     * and nothing selected gives an empty string.
     */
    private String getSelectedAreaIds() {
        String selectedArea = "";
        for (ConsultQuestionAreaEntity model : areaAdapter.getData()) {
            if (model.isSelected()) {
                selectedArea = model.getAreaid() + "," + selectedArea;
            }
        }
        if (!TextUtils.isEmpty(selectedArea)) {
            // Removes the trailing comma that the prepend loop always leaves.
            selectedArea = selectedArea.substring(0, selectedArea.length() - 1);
        }
        return selectedArea;
    }

    /**
     * Returns the first selected type's id, or 0 when none is selected. The single-select click
     * listener keeps at most one type selected.
     */
    private int getSelectedTypeId() {
        int selectedTypeId = 0;
        for (ConsultQuestionAreaEntity model : typeAdapter.getData()) {
            if (model.isSelected()) {
                selectedTypeId = model.getTypeid();
                break;
            }
        }
        return selectedTypeId;
    }

    private void initNoticeWebView() {
        noticeWebView.clearCache(true);
        ActivityUtils.setWebViewSetting(noticeWebView);
        noticeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Turns on automatic image loading once a page has finished, in case the shared
                // WebView settings left it off.
                if (!noticeWebView.getSettings().getLoadsImagesAutomatically()) {
                    noticeWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Besides checking, this caches the trimmed name and phone and the media list for the submit
     * path. Any check that fails returns early and leaves those fields as they were.
     */
    private boolean isFormValid() {
        if (consultEntity == null) {
            return false;
        }
        // A group id that is empty or the string "0" counts as no group chosen.
        if (TextUtils.isEmpty(consultEntity.getGroupId()) || "0".equals(consultEntity.getGroupId())) {
            return false;
        }
        if (TextUtils.isEmpty(consultEntity.getTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(consultEntity.getContent())) {
            return false;
        }
        userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        userPhone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            return false;
        }
        if (!StringUtils.isMobileNO(userPhone)) {
            return false;
        }
        if (!consultCheckBox.isChecked()) {
            return false;
        }
        // Reached only when every check passes, so an invalid form never replaces the media list.
        mediaIndexes = consultEntity.getMediaList();
        return true;
    }

    /**
     * If nothing needs uploading, it submits straight away. Otherwise it uploads at once on Wi-Fi,
     * and on other networks it asks first. Declining only closes the dialog, and nothing is
     * submitted.
     */
    private void checkWifiThenUpload() {
        if (uploadQueueFiles.isEmpty()) {
            submitConsult();
        } else {
            // Fixed here, before any upload starts, so the progress maths can compare it with the
            // shrinking queue size.
            totalFileCount = uploadQueueFiles.size();
            if (AppUtil.isWifi(currentActivity)) {
                transformImages();
            } else {
                Dialog dialog = DialogUtils.getInstance(currentActivity).createAlertDialog
                        (null, getString(R.string.suggest_send_with_wifi),
                                getString(R.string.lib_sureTitle), null, new DialogUtils.OnAlertDialogListener() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onPositiveClick(Dialog dialog, View view) {
                                        dialog.dismiss();
                                        transformImages();
                                    }
                                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    private void loadNoticeContent() {
        CTMediaCloudRequest.getInstance().requestConsultSettingData(NewsBrokeSettingItem.class, new CmsSubscriber<NewsBrokeSettingItem>(currentActivity) {
            @Override
            public void onSuccess(NewsBrokeSettingItem entity) {
                if (entity != null) {
                    String notice = entity.getNotice();
                    // The notice HTML is loaded with no base URL, so the WebView has no base
                    // address for relative links or resources. A null response or a failure leaves
                    // the WebView empty.
                    noticeWebView.loadDataWithBaseURL(null, "" + notice, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_submit_question_fragment;
    }

    /**
     * Stored only to be passed on as the "startData" extra of the completion screen.
     */
    public void setStartData(ConsultStartDataEntity consultStartDataEntity) {
        this.consultStartDataEntity = consultStartDataEntity;
    }

    @Override
    protected void afterViewInit() {
        initNoticeWebView();
        loadNoticeContent();
        deleteNoteIcon.setOnClickListener(this);
        consultNote.setOnClickListener(this);
        BgTool.setTextBgIcon(currentActivity, deleteNoteIcon, R.string.txicon_top_close, com.zt.player.R.color.color_999999);
        // Areas are multi-select: each tap flips the tapped item, and the whole list is redrawn.
        areaAdapter.setListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int position, View view) {
                ConsultQuestionAreaEntity entity = (ConsultQuestionAreaEntity) areaAdapter.getItem(position);
                entity.setSelected(!entity.isSelected());
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Types are single-select. The listener remembers the last chosen position in its own
        // field, with -1 meaning none, and clears that item when another is chosen.
        typeAdapter.setListener(new RefreshRecyclerAdapter.RefreshListener() {
            int position = -1;

            @Override
            public void onItemClick(int position, View view) {
                // Tapping the type that is already selected does nothing, so a selected type
                // cannot be cleared by tapping it.
                if (position >= 0 && this.position != position) {
                    if (this.position != -1) {
                        ConsultQuestionAreaEntity previousEntity = (ConsultQuestionAreaEntity) typeAdapter.getItem(this.position);
                        previousEntity.setSelected(false);
                    }
                    ConsultQuestionAreaEntity entity = (ConsultQuestionAreaEntity) typeAdapter.getItem(position);
                    entity.setSelected(true);
                    typeAdapter.notifyDataSetChanged();
                    this.position = position;
                }
            }
        });
        // Lists are fetched only while the adapters are empty. A failed fetch leaves them empty,
        // and nothing here retries it.
        if (areaAdapter.getData() == null || areaAdapter.getData().size() <= 0) {
            loadAreaList();
        }
        if (typeAdapter.getData() == null || typeAdapter.getData().size() <= 0) {
            loadTypeList();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isConsult = getArguments().getBoolean("isConsult", false);
            isPoa = getArguments().getBoolean("isPOA", false);
        }
        uploadQueueFiles = new ArrayList<>();
        uploadedPaths = new ArrayList<>();
        uploadedFiles = new ArrayList<>();
        // Both dialogs come from the same helper, and only loadingDialog is shown by the submit
        // path.
        loadingDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
        waitDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
    }

    @Override
    protected void initView(View view) {
        areaLayout = findView(R.id.select_question_area);
        typeLayout = findView(R.id.select_question_type);
        consultCheckBox = findView(R.id.cb_consult);
        consultCheckBox.setOnClickListener(this);
        consultNote = findView(R.id.consult_note);
        consultNote.setText(getResources().getString(R.string.complaintConsult));
        noticeLayout = findView(R.id.notice_consult_rl);
        deleteNoteIcon = findView(R.id.delete_consult_note);
        noticeWebView = findView(R.id.consult_note_wv);
        View title = findView(R.id.ll_advanced_options);
        arrowIcon = findView(R.id.tv_arrow_icon);
        BgTool.setTextColorAndIcon(currentActivity, arrowIcon, R.string.text_icon_drop_down, R.color.color_aaaaaa, true);
        title.setOnClickListener(this);
        areaRecyclerView = findView(R.id.select_question_area_recycler_view);
        typeRecyclerView = findView(R.id.select_question_type_recycler_view);
        AutoLayoutManager areaLayoutManager = new AutoLayoutManager(currentActivity, false);
        areaRecyclerView.setLayoutManager(areaLayoutManager);
        areaAdapter = new ConsultQuestionAdapter(currentActivity);
        areaRecyclerView.setAdapter(areaAdapter);
        // Turning off change animations lets notifyDataSetChanged redraw selection changes without
        // the default cross-fade.
        RecyclerView.ItemAnimator animator = areaRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        AutoLayoutManager typeLayoutManager = new AutoLayoutManager(currentActivity, false);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        typeAdapter = new ConsultQuestionAdapter(currentActivity);
        typeRecyclerView.setAdapter(typeAdapter);
        animator = typeRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        infoIcon = findView(R.id.info_icon);
        BgTool.setTextColorAndIcon(currentActivity, infoIcon, R.string.text_icon_notice);
        infoIcon.setOnClickListener(this);
        nameEdit = findView(R.id.et_name);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit = findView(R.id.et_telephone);
        phoneEdit.addTextChangedListener(textWatcher);
        checkLayout = findView(R.id.check_rl);
        selectCheck = findView(R.id.select_check);
        BgTool.setTextColorAndIcon(currentActivity, selectCheck, R.string.text_icon_check);
        checkLayout.setOnClickListener(this);
    }

    /**
     * Entry point of a submit. It sends the joined title, content and name to the sensitive-word
     * check. Any success, whatever the flag says, moves on to prepareUploads, and a failure goes
     * to the shared error handler.
     */
    public void checkSensitiveWords() {
        if (consultEntity == null) {
            return;
        }
        String title = consultEntity.getTitle();
        String describe = consultEntity.getContent();
        String name = nameEdit.getText().toString().trim();
        // The three texts are joined with two spaces between them into one string for a single
        // check call.
        String content = title + "  " + describe + "  " + name;
        CTMediaCloudRequest.getInstance().isContainSensitiveWord(content, ReplySensitive.class, new ErrorInfoSubscriber<ReplySensitive>(currentActivity) {
            @Override
            public void onSuccess(ReplySensitive replySensitive) {
                prepareUploads();
            }

            @Override
            public void onFailure(Throwable t) {
                ReplyHelper.handleCommitError(currentActivity, t);
            }
        });
    }

    protected void loadAreaList() {
        CmsSubscriber subscriber = new CmsSubscriber<ConsultQuestionAreaListEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultQuestionAreaListEntity result) {
                if (result != null && result.getLists() != null && result.getLists().size() > 0) {
                    areaAdapter.setData(result.getLists());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };
        // Consult mode loads the consult area list, and any other mode loads the POA area list.
        if (isConsult) {
            requestAreaList(subscriber);
        } else {
            requestPoaAreaList(subscriber);
        }
    }

    protected void requestAreaList(CmsSubscriber<ConsultQuestionAreaListEntity> subscriber) {
        // The request handle is kept so that onDestroy can cancel it.
        areaRequest = CTMediaCloudRequest.getInstance().requestConsultQuestionAreaList(ConsultQuestionAreaListEntity.class, subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggling the agreement box re-runs the full validation, because the box is one of
            // its checks.
            case R.id.cb_consult:
                if (stateListener != null) {
                    formValid = isFormValid();
                    stateListener.onStateChanged(formValid);
                }

                break;
            // Shows or hides both the area and the type pickers and swaps the arrow icon.
            // advancedExpanded holds the current state.
            case R.id.ll_advanced_options:
                if (advancedExpanded) {
                    advancedExpanded = false;
                    areaLayout.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.GONE);
                    BgTool.setTextColorAndIcon(currentActivity, arrowIcon, R.string.text_icon_drop_down, R.color.color_aaaaaa, true);
                } else {
                    advancedExpanded = true;
                    areaLayout.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.VISIBLE);
                    BgTool.setTextColorAndIcon(currentActivity, arrowIcon, R.string.text_icon_pull, R.color.color_aaaaaa, true);
                }
                break;
            case R.id.consult_note:
                noticeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.delete_consult_note:
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.info_icon:
                ConsultDialogs.showCenterNotice(currentActivity, currentActivity.getString(R.string.input_info_notice));
                break;
            // State 1 clears the icon text, and state 0 restores the check icon.
            case R.id.check_rl:
                if (checkState == 1) {
                    checkState = 0;
                    BgTool.setTextColorAndIcon(currentActivity, selectCheck, R.string.text_icon_check);
                } else {
                    checkState = 1;
                    selectCheck.setText("");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending RESULT message so that onTransformDone cannot run on views and dialogs
        // after the fragment is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Cancels both list requests so that their callbacks do not write into adapters after
        // destroy.
        cancelApiRequest(areaRequest);
        cancelApiRequest(typeRequest);
    }

    @Override
    public void onTabResumeFragment() {
        super.onTabResumeFragment();
        if (consultEntity != null) {
            // The check row is shown only when the entity's secede value is 0. Hiding the row does
            // not reset checkState.
            checkLayout.setVisibility(consultEntity.getSecede() == 0 ? View.VISIBLE : View.GONE);
        }
        if (stateListener != null) {
            formValid = isFormValid();
            stateListener.onStateChanged(formValid);
        }
    }

    protected void requestTypeList(CmsSubscriber<ConsultQuestionAreaListEntity> subscriber) {
        typeRequest = CTMediaCloudRequest.getInstance().requestConsultQuestionTypeList(ConsultQuestionAreaListEntity.class, subscriber);
    }

    protected void requestPoaAreaList(CmsSubscriber<ConsultQuestionAreaListEntity> subscriber) {
        areaRequest = CTMediaCloudRequest.getInstance().requestPOAQuestionAreaList(ConsultQuestionAreaListEntity.class, subscriber);
    }

    protected void requestPoaTypeList(CmsSubscriber<ConsultQuestionAreaListEntity> subscriber) {
        typeRequest = CTMediaCloudRequest.getInstance().requestPOAQuestionTypeList(ConsultQuestionAreaListEntity.class, subscriber);
    }

    /**
     * Mirrors loadAreaList for the question types. An empty or null response leaves the adapter
     * untouched, and failures are ignored.
     */
    protected void loadTypeList() {
        CmsSubscriber subscriber = new CmsSubscriber<ConsultQuestionAreaListEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultQuestionAreaListEntity result) {
                if (result != null && result.getLists() != null && result.getLists().size() > 0) {
                    typeAdapter.setData(result.getLists());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        };
        if (isConsult) {
            requestTypeList(subscriber);
        } else {
            requestPoaTypeList(subscriber);
        }
    }

    /**
     * Used by the validation, the sensitive-word check and the final send. Until it is set,
     * isFormValid returns false and checkSensitiveWords does nothing.
     */
    public void setConsultEntity(ConsultUploadFileEntity consultEntity) {
        this.consultEntity = consultEntity;
    }

    /**
     * Until a listener is set, text changes, checkbox clicks and tab resumes skip validation
     * altogether.
     */
    public void setStateListener(ConsultStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
