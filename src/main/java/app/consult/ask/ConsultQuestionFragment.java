/*
 * Collects a name, phone number and optional question type, then submits a consultation. The
 * title, content, group and other fields come from a ConsultUploadFileEntity passed in through
 * setQuestionData. The type list is fetched into a RecyclerView adapter that keeps a single item
 * selected, and every text edit or type tap re-runs isFormValid to recolor the submit button. On
 * submit, the form is checked again and the title, content and name go to a sensitive-word check.
 * Only when that check succeeds is the consultation posted, with a progress dialog shown. Success
 * opens the completion page, and failures are handed to ReplyHelper.
 */
package app.consult.ask;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.comment.ReplyHelper;
import app.consult.adapter.ConsultQuestionAdapter;
import app.consult.callback.ConsultStateListener;
import app.consult.item.ConsultDialogs;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.ASkCompleteActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaListEntity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.consult.layoutmanager.AutoLayoutManager;
import com.drabetro.cloud.entities.ReplySensitive;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.List;

public class ConsultQuestionFragment extends BaseFragment implements TextWatcher {
    //类型选择
    private RecyclerView typeRecycler;
    //问政类型提示
    private TextView infoIcon;
    //性名
    private EditText nameEdit;
    /**
     * Written by isFormValid as trimmed text and read by submitQuestion, so isFormValid must run
     * before a submit, as onClick ensures.
     */
    private String userName;
    //是否匿名
    private int isAnonymous = 0;
    //电话号码
    private EditText phoneEdit;
    private String phone;
    //提交问政按钮
    private TextView submitButton;
    //类型选择adapter
    private ConsultQuestionAdapter typeAdapter;
    //已在进行的数据请求
    private OpenCmsClient typeRequest;
    /**
     * Created once in initData, shown in submitQuestion and dismissed in both of its callbacks.
     */
    private Dialog progressDialog;

    /**
     * Stays null until setQuestionData is called; a null entity keeps the form invalid and makes
     * checkSensitiveWords return at once.
     */
    private ConsultUploadFileEntity questionData;

    @Override
    protected int getLayoutId() {
        return R.layout.politics_submit_question_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        progressDialog = DialogUtils.getInstance(currentActivity).createProgressDialog(null);
    }

    @Override
    protected void initView(View view) {
        typeRecycler = (RecyclerView) findView(R.id.select_question_type_recycler_view);
        AutoLayoutManager manager = new AutoLayoutManager(currentActivity, false);
        typeRecycler.setLayoutManager(manager);
        typeAdapter = new ConsultQuestionAdapter(currentActivity);
        typeRecycler.setAdapter(typeAdapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) typeRecycler.getItemAnimator();
        // The cast relies on the RecyclerView's default animator, which is a SimpleItemAnimator.
        // Turning off change animations keeps selection updates from crossfading.
        itemAnimator.setSupportsChangeAnimations(false);
        infoIcon = (TextView) findView(R.id.info_icon);
        BgTool.setTextColorAndIcon(currentActivity, infoIcon, R.string.text_icon_notice);
        infoIcon.setOnClickListener(this);
        nameEdit = (EditText) findView(R.id.et_name);
        // Both fields share this fragment as their TextWatcher, so each keystroke in either field
        // reaches onTextChanged.
        nameEdit.addTextChangedListener(this);

        phoneEdit = (EditText) findView(R.id.et_telephone);
        phoneEdit.addTextChangedListener(this);

        submitButton = (TextView) findView(R.id.nextstep);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        typeAdapter.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            // Index of the selected type, where -1 means none. Tapping the selected item again is
            // ignored, so a choice cannot be cleared. For example, tapping 2 and then 5 deselects
            // item 2, selects item 5 and leaves position at 5.
            private int position = -1;

            @Override
            public void onItemClick(int pos, View itemView) {
                if (pos < 0 || position == pos) {
                    return;
                }
                if (position != -1) {
                    typeAdapter.getItem(position).setSelected(false);
                }
                typeAdapter.getItem(pos).setSelected(true);
                typeAdapter.notifyDataSetChanged();
                position = pos;
                // isFormValid does not look at the type, so this refresh only re-reads the other
                // fields.
                refreshSubmitButton();
            }
        });
        // The type list is requested only while the adapter holds no items.
        if (typeAdapter.getList() == null || typeAdapter.getList().size() <= 0) {
            loadTypeList();
        }
        refreshSubmitButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_icon:
                ConsultDialogs.showCenterNotice(currentActivity, currentActivity.getString(R.string.input_info_notice));
                break;
            case R.id.nextstep:
                // An invalid form is ignored silently, and the greyed color is the only cue.
                if (isFormValid()) {
                    checkSensitiveWords();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // beforeTextChanged and afterTextChanged exist only to satisfy TextWatcher; the refresh
        // happens here.
        refreshSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(typeRequest);
    }

    /**
     * 获取类型id
     *
     * @return 类型id
     */
    private int getSelectedTypeId() {
        // The first selected item wins. If none is selected, for example before the list loads,
        // the result is 0, and 0 is still sent as the type id.
        List<ConsultQuestionAreaEntity> lists = typeAdapter.getList();
        for (ConsultQuestionAreaEntity entity : lists) {
            if (entity.isSelected()) {
                return entity.getTypeid();
            }
        }
        return 0;
    }

    /**
     * 判定所填信息是否足够
     *
     * @return 是否可以提交
     */
    private boolean isFormValid() {
        // The entity checks run first, and a group id of "0" counts as missing. After that, the
        // name and phone are read and stored, so even a failing call can update userName and
        // phone. The phone must also pass StringUtils.isMobileNO.
        if (questionData == null) {
            return false;
        }
        if (TextUtils.isEmpty(questionData.getGroupId()) || "0".equals(questionData.getGroupId())) {
            return false;
        }
        if (TextUtils.isEmpty(questionData.getTitle())) {
            return false;
        }
        if (TextUtils.isEmpty(questionData.getContent())) {
            return false;
        }
        userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (!StringUtils.isMobileNO(phone)) {
            return false;
        }
        return true;
    }

    private void refreshSubmitButton() {
        // Runs on every keystroke and type tap, so it re-reads both edit fields each time.
        if (isFormValid()) {
            submitButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            DrawableUtils.setSolidColor((GradientDrawable) submitButton.getBackground(), Color.parseColor("#EB5A5A"));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            DrawableUtils.setSolidColor((GradientDrawable) submitButton.getBackground(), Color.parseColor("#E6E6E6"));
        }
    }


    /**
     * 跳转到完成页
     */
    private void openCompletePage() {
        // The host activity is finished only when it is an AskQuestionActivity; any other host
        // stays beneath the completion page.
        Intent intent = new Intent(currentActivity, ASkCompleteActivity.class);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
        if (currentActivity instanceof AskQuestionActivity) {
            currentActivity.finish();
        }
    }

    /**
     * 执行提交问政操作
     */
    private void submitQuestion() {
        progressDialog.show();
        String data = questionData.getDataInfo();

        ErrorInfoSubscriber<ReplySensitive> subscriber = new ErrorInfoSubscriber<ReplySensitive>(currentActivity) {
            @Override
            public void onSuccess(ReplySensitive replySensitive) {
                progressDialog.dismiss();
                // A hasSensitive value of 1 only selects a different toast. Both branches go on to
                // the completion page.
                if (replySensitive != null && replySensitive.getHasSensitive() == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words);
                } else {
                    showToast(R.string.send_success);
                }
                openCompletePage();
            }

            @Override
            public void onFailure(Throwable e) {
                progressDialog.dismiss();
                ReplyHelper.handleCommitError(currentActivity, e);
            }
        };
        // Arguments are positional, so the order must match sendConsult's parameters; an empty
        // string fills the slot between the phone and the type id.
        CTMediaCloudRequest.getInstance().sendConsult(
                questionData.getTitle(), questionData.getContent(), AccountUtils.getMemberId(currentActivity),
                isAnonymous, data, userName, phone, "", getSelectedTypeId(), questionData.getSubmit_address(),
                questionData.getSecede(), questionData.getGroupId(), questionData.getPid(), ReplySensitive.class, subscriber);
    }

    /**
     * 判定文本中是否包含敏感词
     */
    public void checkSensitiveWords() {
        if (questionData == null) {
            return;
        }
        ErrorInfoSubscriber<ReplySensitive> callback = new ErrorInfoSubscriber<ReplySensitive>(currentActivity) {
            @Override
            public void onSuccess(ReplySensitive sensitive) {
                // The check's response is not inspected, so any successful reply leads on to the
                // actual submission.
                submitQuestion();
            }

            @Override
            public void onFailure(Throwable e) {
                ReplyHelper.handleCommitError(currentActivity, e);
            }
        };
        // Joins the title, content and trimmed name with two spaces each, for example "T  C  N";
        // the phone is not part of the check.
        String content = questionData.getTitle() + "  " + questionData.getContent() + "  " + nameEdit.getText().toString().trim();
        CTMediaCloudRequest.getInstance().isContainSensitiveWord(content, ReplySensitive.class, callback);
    }

    /**
     * 加载问政类型列表
     */
    protected void requestTypeList(CmsSubscriber<ConsultQuestionAreaListEntity> callback) {
        // The client is kept so onDestroy can cancel this request.
        typeRequest = CTMediaCloudRequest.getInstance().requestConsultQuestionTypeList(
                ConsultQuestionAreaListEntity.class, callback);
    }

    /**
     * 加载问政类型列表
     */
    protected void loadTypeList() {
        CmsSubscriber<ConsultQuestionAreaListEntity> cmsSubscriber = new CmsSubscriber<ConsultQuestionAreaListEntity>(currentActivity) {
            @Override
            public void onSuccess(ConsultQuestionAreaListEntity questionTypeEntities) {
                if (questionTypeEntities != null && questionTypeEntities.getLists() != null && questionTypeEntities.getLists().size() > 0) {
                    // An empty or missing list leaves the adapter as it was; submission still
                    // works and sends type id 0.
                    typeAdapter.setList(questionTypeEntities.getLists());
                }
            }

            @Override
            public void onFailure(String message) {
            }
        };
        requestTypeList(cmsSubscriber);
    }

    public void setQuestionData(ConsultUploadFileEntity entity) {
        // The submit button is not refreshed here, so its color only catches up on the next edit
        // or type tap.
        this.questionData = entity;
    }

    public void setListener(ConsultStateListener listener) {
    }
}
