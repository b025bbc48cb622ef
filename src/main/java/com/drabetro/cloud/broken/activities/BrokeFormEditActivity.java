/*
 * Builds a tip-submission form on top of BrokeEditActivity by overriding its hooks, adding name,
 * identity-number, phone, facts, appeal and reason fields and a media list. initViews and
 * initRecyclerView find the fields and create the adapter, and bindListeners attaches this
 * activity and the inherited textWatcher to each field. updateSubmitButton decides whether the
 * submit button is usable. validateInput checks field formats, and submitReport sends every field
 * with location, anonymity and files through CTMediaCloudRequest. The adapter shows the inherited
 * mediaIndexList, and the onItemChanged and onItemRemoved hooks keep its rows in step with that
 * list.
 */
package com.drabetro.cloud.broken.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.broke.list.BrokeMediaAdapter2;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.entities.BrokePublish;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

import rx.Subscriber;

/**
 * <p>
 * 爆料
 */

public class BrokeFormEditActivity extends BrokeEditActivity implements RefreshRecyclerAdapter.RefreshListener {
    private EditText nameEditText; //姓名
    private EditText cardNumberEditText; //身份证号码，
    private EditText phoneEditText; //手机号码，
    private EditText factsEditText; //事实与经过，
    private EditText appealEditText; // 诉求，
    private EditText reasonEditText; //事由，
    /**
     * Created in initRecyclerView, so getMediaItem, onItemChanged, onItemRemoved, onItemClick and
     * setMediaList all need initRecyclerView to have run first.
     */
    private BrokeMediaAdapter2 adapter;

    @Override
    protected BrokeMediaIndex getMediaItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected void initViews() {
        nameEditText = findView(R.id.nameETView);
        cardNumberEditText = findView(R.id.cardNumETView);
        phoneEditText = findView(R.id.phoneETView);
        factsEditText = findView(R.id.factsETView);
        appealEditText = findView(R.id.appealETView);
        reasonEditText = findView(R.id.reasonETView);
    }

    @Override
    protected void initRecyclerView() {
        RecyclerView resourceLayout = findView(R.id.newsbrokeedit_resource_layout);
        // With nested scrolling off, the media list does not take scroll gestures of its own and
        // scrolls together with the surrounding form.
        resourceLayout.setNestedScrollingEnabled(false);
        resourceLayout.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrokeMediaAdapter2(this);
        adapter.setOnItemClickListener(this);
        adapter.setMediaListener(this);
        resourceLayout.setAdapter(adapter);
        // The adapter starts with the inherited mediaIndexList, so media added to that list show
        // up here.
        adapter.setList(mediaIndexList);
    }

    @Override
    protected void updateSubmitButton() {
        // The checks stop at the first failure, which disables the button and dims it to half
        // opacity. For example, a filled title with an empty name stops at the second check. Text
        // made only of spaces counts as empty because of trim.
        if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) { //标题
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) { //姓名
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }
        if (TextUtils.isEmpty(cardNumberEditText.getText().toString().trim())) { //身份证号码
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) { //手机号码
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }

        // 附加字段不全时，至少需要一个媒体附件
        if (hasEmptyExtraField() && imageList.isEmpty() && videoList.isEmpty() && audioList.isEmpty()) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }
        // Spinner reports -1 when no item is selected.
        if (typeSpinner.getSelectedItemPosition() == -1) { //所属
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);
            return;
        }
        // Reached only when every check above passes.
        submitButton.setEnabled(true);
        submitButton.setAlpha(1f);
    }

    @Override
    protected boolean hasEmptyExtraField() {
        // Returns true as soon as any of the three fields is blank after trimming.
        if (TextUtils.isEmpty(factsEditText.getText().toString().trim())) { //事实与经过，
            return true;
        }
        if (TextUtils.isEmpty(appealEditText.getText().toString().trim())) { // 诉求，
            return true;
        }
        if (TextUtils.isEmpty(reasonEditText.getText().toString().trim())) { //事由，
            return true;
        }
        return false;
    }

    @Override
    protected void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemClick(int position, View view) {
        previewMedia(adapter.getItem(position));
    }

    @Override
    protected void submitReport(String productCode, String productName, Subscriber subscriber) {
        // The text fields are trimmed, but the address is sent as shown. Anonymity goes as "1" or
        // "0", and the response is parsed into BrokePublish and delivered to the given subscriber.
        CTMediaCloudRequest.getInstance()
                .sendReport(titleEditText.getText().toString().trim(), //爆料标题
                        nameEditText.getText().toString().trim(), //姓名
                        cardNumberEditText.getText().toString().trim(), //身份证号码
                        phoneEditText.getText().toString().trim(), //手机号
                        factsEditText.getText().toString().trim(), //事实与经过
                        appealEditText.getText().toString().trim(), //诉求
                        reasonEditText.getText().toString().trim(), //事由
                        account.getMemberid(),
                        addressText.getText().toString(),//地址
                        longitude,//lng
                        latitude,//lat
                        isAnonymous ? "1" : "0",//匿名
                        productCode, categoryId,
                        productName, files, BrokePublish.class, subscriber);
    }

    @Override
    protected void setMediaList(List<BrokeMediaIndex> medias) {
        adapter.setList(medias);
    }

    @Override
    protected void bindListeners() {
        // This activity is the focus listener for all six fields, so onFocusChange below handles
        // them.
        nameEditText.setOnFocusChangeListener(this);
        cardNumberEditText.setOnFocusChangeListener(this);
        phoneEditText.setOnFocusChangeListener(this);
        factsEditText.setOnFocusChangeListener(this);
        appealEditText.setOnFocusChangeListener(this);
        reasonEditText.setOnFocusChangeListener(this);

        nameEditText.addTextChangedListener(textWatcher);
        cardNumberEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
        factsEditText.addTextChangedListener(textWatcher);
        appealEditText.addTextChangedListener(textWatcher);
        reasonEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the title shows its tip, and focusing any other field hides it. Losing focus
        // leaves the tip as it is.
        int i = v.getId();
        if (i == R.id.newsbrokeedit_title) {
            if (hasFocus) {
                titleTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasFocus) {
                titleTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean isFormIncomplete() {
        // Unlike updateSubmitButton, this needs all six fields to be non-blank and does not look
        // at the title. A null Editable counts as empty.
        return (nameEditText.getText() == null || nameEditText.getText().toString().trim().length() == 0) ||
                (cardNumberEditText.getText() == null || cardNumberEditText.getText().toString().trim().length() == 0) ||
                (phoneEditText.getText() == null || phoneEditText.getText().toString().trim().length() == 0) ||
                (factsEditText.getText() == null || factsEditText.getText().toString().trim().length() == 0) ||
                (appealEditText.getText() == null || appealEditText.getText().toString().trim().length() == 0) ||
                (reasonEditText.getText() == null || reasonEditText.getText().toString().trim().length() == 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broke_form_edit_layout;
    }

    @Override
    protected boolean validateInput() {
        // The base checks run first. Then name, identity number and phone are checked in that
        // order, and the first bad one shows its toast and stops. These values are checked without
        // trimming.
        if (!super.validateInput()) {
            return false;
        }
        //判断输入的姓名是否正确
        String real_name = nameEditText.getText().toString();
        if (!StringUtils.isName(real_name)) {
            showToast(R.string.input_correct_real_name);
            return false;
        }
        // 判断输入的身份证号码 是否正确
        String card_number = cardNumberEditText.getText().toString();
        if (!StringUtils.isIdentityNumber(card_number)) {
            showToast(R.string.input_correct_identity_number);
            return false;
        }
        //判断输入的手机号 是否正确
        String phone = phoneEditText.getText().toString();
        if (!StringUtils.isMobileNO(phone)) {
            showToast(R.string.input_valid_phonenum);
            return false;
        }
        return true;
    }
}
