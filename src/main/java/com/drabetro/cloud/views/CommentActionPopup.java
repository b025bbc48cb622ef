package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.comment.entity.Comment;

import app.comment.CommentHelper;

// The reply / copy popup shown at the touched comment of an article's comment list.
public class CommentActionPopup extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final long contentId;
    private final String sourceName;
    private final int type;
    private final String pageId;
    private Comment comment;

    public CommentActionPopup(Activity activity, long contentId, String sourceName, int type, String pageId) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_comment_action, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.contentId = contentId;
        this.sourceName = sourceName;
        this.type = type;
        this.pageId = pageId;
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.comment_action_reply).setOnClickListener(this);
        getContentView().findViewById(R.id.comment_action_copy).setOnClickListener(this);
    }

    public void show(View anchor, int y, Comment comment) {
        this.comment = comment;
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.comment_action_reply) {
            CommentHelper.openReplyPage(activity, pageId, contentId, sourceName, type, pageId, comment);
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.content));
            ToastUtils.show(activity, activity.getString(R.string.copy_success));
        }
    }
}
