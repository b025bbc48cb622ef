package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.broke.list.BrokeMediaAdapter2;
import app.comment.MediaPicker;
import app.upload.UploadDispatcher;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeDataInfoEntity;
import com.drabetro.cloud.broken.entities.BrokeImageDataEntity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.BrokePublish;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.FileEntity;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Writing a tip-off in a category (menuEntity, pos): title and text, pictures, videos and recordings, the category it
 * belongs to, the place and an anonymous option; each picture, video and recording is uploaded, then the report is sent
 * with them (broke/report). BrokeFormEditActivity adds the formal fields.
 */
public class BrokeEditActivity extends BaseActivity implements View.OnFocusChangeListener, BrokeMediaAdapter2.MediaListener,
        com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter.RefreshListener {

    protected EditText titleEditText;
    protected TextView titleTipView;
    protected TextView submitButton;
    protected Spinner typeSpinner;
    protected TextView addressText;
    protected AccountEntity account;
    protected String longitude = "";
    protected String latitude = "";
    protected boolean isAnonymous;
    protected String categoryId;
    /**
     * mediaIndexList is the order shown and the order of upload. imageList, videoList and
     * audioList mirror it by kind, and onMediaDelete keeps all four in step.
     */
    protected ArrayList<BrokeMediaIndex> mediaIndexList = new ArrayList<>();
    protected ArrayList<String> imageList = new ArrayList<>();
    protected ArrayList<VideoEntity> videoList = new ArrayList<>();
    protected ArrayList<BrokeMediaIndex> audioList = new ArrayList<>();
    /** The uploaded attachments, as the report sends them. */
    protected String files = "";
    /**
     * Its size is also the index of the next media to upload.
     */
    private final List<BrokeDataInfoEntity> uploadedFiles = new ArrayList<>();
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    };
    private BrokeMenuEntity menuEntity;
    private EditText contentEditText;
    private BrokeMediaAdapter2 mediaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_edit_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (BrokeMenuEntity) getIntent().getSerializableExtra("menuEntity");
        account = AccountUtils.getAccountEntity(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.broke_publish);
        findViewById(R.id.title_left).setOnClickListener(this);
        titleEditText = findView(R.id.newsbrokeedit_title);
        titleTipView = findView(R.id.newsbrokeedit_title_tip);
        submitButton = findView(R.id.newsbrokeedit_submit);
        typeSpinner = findView(R.id.newsbrokeedit_type);
        addressText = findView(R.id.newsbrokeedit_address);
        for (int id : new int[]{R.id.newsbrokeedit_add_image, R.id.newsbrokeedit_add_video, R.id.newsbrokeedit_add_audio, R.id.newsbrokeedit_address, R.id.newsbrokeedit_submit, R.id.newsbrokeedit_anonymous}) {
            findViewById(id).setOnClickListener(this);
        }
        List<String> names = new ArrayList<>();
        if (menuEntity != null && menuEntity.getList() != null) {
            for (BrokeMenuItem item : menuEntity.getList()) {
                names.add(item.getName());
            }
        }
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        int pos = getIntent().getIntExtra("pos", 0);
        if (pos >= 0 && pos < names.size()) {
            typeSpinner.setSelection(pos);
        }
        initViews();
        initRecyclerView();
        titleEditText.setOnFocusChangeListener(this);
        titleEditText.addTextChangedListener(textWatcher);
        bindListeners();
    }

    @Override
    protected void afterViewInit() {
        updateSubmitButton();
    }

    protected void initViews() {
        contentEditText = findView(R.id.newsbrokeedit_content);
    }

    protected void initRecyclerView() {
        RecyclerView resourceLayout = findView(R.id.newsbrokeedit_resource_layout);
        resourceLayout.setNestedScrollingEnabled(false);
        resourceLayout.setLayoutManager(new LinearLayoutManager(this));
        mediaAdapter = new BrokeMediaAdapter2(this);
        mediaAdapter.setOnItemClickListener(this);
        mediaAdapter.setMediaListener(this);
        resourceLayout.setAdapter(mediaAdapter);
        // The adapter shows this same list.
        mediaAdapter.setList(mediaIndexList);
    }

    protected void bindListeners() {
        contentEditText.addTextChangedListener(textWatcher);
    }

    protected BrokeMediaIndex getMediaItem(int position) {
        return mediaAdapter.getItem(position);
    }

    protected void setMediaList(List<BrokeMediaIndex> medias) {
        mediaAdapter.setList(medias);
    }

    protected void onItemChanged(int position) {
        mediaAdapter.notifyItemChanged(position);
    }

    protected void onItemRemoved(int position) {
        mediaAdapter.notifyItemRemoved(position);
    }

    protected boolean hasEmptyExtraField() {
        return TextUtils.isEmpty(contentEditText.getText().toString().trim());
    }

    protected boolean isFormIncomplete() {
        return hasEmptyExtraField();
    }

    protected void updateSubmitButton() {
        // Sending needs a title, plus either text or at least one attachment.
        boolean complete = !TextUtils.isEmpty(titleEditText.getText().toString().trim())
                && (!hasEmptyExtraField() || !mediaIndexList.isEmpty());
        submitButton.setEnabled(complete);
        submitButton.setAlpha(complete ? 1f : 0.5f);
    }

    protected boolean validateInput() {
        if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
            showToast(R.string.broke_title_hint);
            return false;
        }
        // The title is checked before the sign-in, so an empty title is reported first.
        if (!AccountUtils.isLogin(this) || account == null) {
            showToast(R.string.please_login);
            return false;
        }
        return true;
    }

    protected void submitReport(String productCode, String productName, Subscriber subscriber) {
        CTMediaCloudRequest.getInstance().sendReport(titleEditText.getText().toString().trim(), "", "", "",
                contentEditText.getText().toString().trim(), "", "", account.getMemberid(), addressText.getText().toString(),
                longitude, latitude, isAnonymous ? "1" : "0", productCode, categoryId, productName, files, BrokePublish.class, subscriber);
    }

    private void submit() {
        if (!validateInput()) {
            return;
        }
        // The spinner's index matches menuEntity's list, because the names were built from it in
        // order. -1 means no item is selected, and then no category is sent.
        BrokeMenuItem item = menuEntity == null || typeSpinner.getSelectedItemPosition() < 0 ? null
                : menuEntity.getList().get(typeSpinner.getSelectedItemPosition());
        categoryId = item == null ? "" : item.getId();
        // The button stays off during the uploads so a second tap can't start a second run. Any
        // failure turns it back on.
        submitButton.setEnabled(false);
        // Starting empty means a retry after a failure uploads every file again from the first.
        uploadedFiles.clear();
        uploadMedia(item);
    }

    /** Uploads the media in turn (UploadDispatcher: a picture whole, a video or recording in chunks), then sends the report. */
    private void uploadMedia(final BrokeMenuItem item) {
        // The files go up one at a time: each success adds one entry and calls this again. With 3
        // media, items 0, 1 and 2 upload, then the report is sent.
        if (uploadedFiles.size() < mediaIndexList.size()) {
            BrokeMediaIndex media = mediaIndexList.get(uploadedFiles.size());
            // Type 2 is a picture and type 3 a recording. Anything else, such as 4, is sent as a
            // video.
            final String type = media.getType() == 2 ? "image" : media.getType() == 3 ? "audio" : "video";
            new UploadDispatcher(this, new UploadFileEntity(media.getPath(), type, uploadedFiles.size()), 210, new UploadSubscriber<FileEntity>() {
                @Override
                public void onSuccess(FileEntity entity) {
                    // A picture keeps its file id and url, while a video or recording is sent by
                    // its vid.
                    uploadedFiles.add("image".equals(type) ? new BrokeDataInfoEntity(type, new BrokeImageDataEntity(entity.getId(), entity.getUrl()))
                            : new BrokeDataInfoEntity(type, entity.getVid()));
                    uploadMedia(item);
                }

                @Override
                public void onFailure(Throwable e) {
                    submitButton.setEnabled(true);
                    showToast(R.string.broke_submit_failed);
                }

                @Override
                public void onLoading(long current, long total) {
                }
            }).start();
            return;
        }
        // With no media, files is "". Otherwise it is a JSON array of the uploaded entries in list
        // order.
        files = uploadedFiles.isEmpty() ? "" : FastJsonTools.createJsonString(uploadedFiles);
        submitReport(categoryId, item == null ? "" : item.getName(), new CmsSubscriber<BrokePublish>(this) {
            @Override
            public void onSuccess(BrokePublish publish) {
                showToast(R.string.broke_submit_success);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                submitButton.setEnabled(true);
                showToast(R.string.broke_submit_failed);
            }
        });
    }

    protected void previewMedia(BrokeMediaIndex media) {
        if (media.getType() == 2) {
            Intent intent = new Intent(this, PicPreviewActivity.class);
            intent.putStringArrayListExtra("photoList", imageList);
            // imageList holds only picture paths, so this index counts among the pictures and not
            // in the mixed list.
            intent.putExtra("index", imageList.indexOf(media.getPath()));
            startActivity(intent);
        } else if (media.getType() == 4) {
            Intent intent = new Intent(this, NewsBrokeVideoActivity.class);
            intent.putExtra("path", media.getPath());
            // This position comes back under request 107 and is used to delete the item.
            intent.putExtra("position", mediaIndexList.indexOf(media));
            startActivityForResult(intent, 107);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        previewMedia(getMediaItem(position));
    }

    @Override
    public void onMediaDelete(int position) {
        // The audio entry is removed as the same object. Videos are matched by path, going
        // backwards so a removal doesn't skip the next one.
        BrokeMediaIndex media = mediaIndexList.remove(position);
        imageList.remove(media.getPath());
        audioList.remove(media);
        for (int i = videoList.size() - 1; i >= 0; i--) {
            if (media.getPath().equals(videoList.get(i).getPath())) {
                videoList.remove(i);
            }
        }
        setMediaList(mediaIndexList);
        updateSubmitButton();
    }

    private void addMedia(BrokeMediaIndex media) {
        mediaIndexList.add(media);
        setMediaList(mediaIndexList);
        updateSubmitButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 104) {
            for (String path : data.getStringArrayListExtra("selectPhotos")) {
                // A picture already added is skipped. Videos are not checked for repeats.
                if (!imageList.contains(path)) {
                    imageList.add(path);
                    addMedia(new BrokeMediaIndex(2, path));
                }
            }
        } else if (requestCode == 101) {
            ArrayList<VideoEntity> videos = data.getParcelableArrayListExtra("list");
            for (int i = 0; videos != null && i < videos.size(); i++) {
                videoList.add(videos.get(i));
                addMedia(new BrokeMediaIndex(4, videos.get(i).getPath()));
            }
        } else if (requestCode == 102) {
            // A recording with no "time" gets 0.
            BrokeMediaIndex audio = new BrokeMediaIndex(3, data.getStringExtra("path"), data.getIntExtra("time", 0));
            audioList.add(audio);
            addMedia(audio);
        } else if (requestCode == 107) {
            // The video screen returns the position to delete. Without one, the first item is
            // removed.
            onMediaDelete(data.getIntExtra("position", 0));
        } else if (requestCode == 333) {
            addressText.setText(data.getStringExtra("address"));
            longitude = data.getStringExtra("lng");
            latitude = data.getStringExtra("lat");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The title tip shows only while the title field has focus.
        titleTipView.setVisibility(hasFocus && v.getId() == R.id.newsbrokeedit_title ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left) {
            finish();
        } else if (id == R.id.newsbrokeedit_add_image) {
            MediaPicker.startImagePicker(this, imageList, 9, false);
        } else if (id == R.id.newsbrokeedit_add_video) {
            MediaPicker.openVideoUpload(this, videoList, false, true);
        } else if (id == R.id.newsbrokeedit_add_audio) {
            startActivityForResult(new Intent(this, BrokeAudioRecordActivity.class), 102);
        } else if (id == R.id.newsbrokeedit_address) {
            startActivityForResult(new Intent(this, NewsBrokeMapActivity.class), 333);
        } else if (id == R.id.newsbrokeedit_anonymous) {
            isAnonymous = ((CheckBox) v).isChecked();
        } else if (id == R.id.newsbrokeedit_submit) {
            submit();
        }
    }
}
