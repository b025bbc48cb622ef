package com.drabetro.cloud.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.exception.CyanException;

import app.comment.CommentHelper;
import app.comment.ReplyHelper;
import app.comment.callback.DataCallback;

// Writes a comment or a reply to one (reply_id) and posts it through CommentHelper; returns the new comment, or the unsent draft.
public class ReplyCommentActivity extends BaseActivity {

    protected EditText etContent;
    protected Dialog progressDialog;
    private String siteId;
    private long topicId;
    private long replyId;
    private String replyNick;
    private String contentId;
    private int appId;
    private String shareSiteId;
    private String draft;
    private boolean sent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        siteId = intent.getStringExtra("sharesiteid");
        topicId = intent.getLongExtra("topic_id", 0);
        replyId = intent.getLongExtra("reply_id", 0);
        replyNick = intent.getStringExtra("reply_nick");
        contentId = intent.getStringExtra("content_id");
        appId = intent.getIntExtra("app_id", 0);
        shareSiteId = intent.getStringExtra("share_site_id");
        draft = intent.getStringExtra("draft");
    }

    @Override
    protected void initView() {
        etContent = findView(R.id.reply_comment_content);
        findViewById(R.id.reply_comment_bg).setOnClickListener(this);
        findViewById(R.id.reply_comment_submit).setOnClickListener(this);
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
    }

    @Override
    protected void afterViewInit() {
        if (!TextUtils.isEmpty(replyNick)) {
            etContent.setHint(getString(R.string.reply) + replyNick);
        }
        if (!TextUtils.isEmpty(draft)) {
            etContent.setText(draft);
            etContent.setSelection(draft.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply_comment_submit) {
            submitComment();
        } else if (v.getId() == R.id.reply_comment_bg) {
            finishActi(this, 1);
        }
    }

    protected void submitComment() {
        String content = etContent.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_null_error);
            return;
        }
        if (content.length() > 200) {
            showToast(R.string.comment_length_error);
            return;
        }
        progressDialog.show();
        CommentHelper.postComment(this, siteId, topicId, contentId, replyId, content, appId, shareSiteId, new DataCallback<Comment>() {
            @Override
            public void onSuccess(Comment result) {
                progressDialog.dismiss();
                sent = true;
                Intent intent = new Intent();
                intent.putExtra("comment", result);
                setResult(RESULT_OK, intent);
                finishActi(ReplyCommentActivity.this, 1);
            }

            @Override
            public void onError(CyanException e) {
                progressDialog.dismiss();
                try {
                    ReplyHelper.showSensitiveWordsDialog(ReplyCommentActivity.this, e.error_code == -1 ? e.error_msg : null);
                } catch (Exception notSensitive) {
                    ToastUtils.show(ReplyCommentActivity.this, e.error_msg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishActi(this, 1);
    }

    @Override
    public void finishActi(Activity activity, int animType) {
        if (!sent) {
            setResult(RESULT_CANCELED, new Intent().putExtra("draft", etContent.getText().toString()));
        }
        super.finishActi(activity, animType);
    }
}
