package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 政务号对提问的回答：账号头像、名称、回答时间、回答内容和附图
 */
public class POAAnswerView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView answerView;
    private LinearLayout thumbsLayout;
    private View headerLayout;
    private boolean showHeader = true;
    private boolean showThumbs = true;

    public POAAnswerView(Context context) {
        this(context, null);
    }

    public POAAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_answer_view, this);
        headerLayout = findViewById(R.id.poa_answer_header);
        avatarView = findViewById(R.id.poa_answer_avatar);
        nameView = findViewById(R.id.poa_answer_name);
        timeView = findViewById(R.id.poa_answer_time);
        answerView = findViewById(R.id.poa_answer_text);
        thumbsLayout = findViewById(R.id.poa_answer_thumbs);
    }

    /**
     * 是否显示回答账号一栏、是否显示附图
     */
    public void setDisplayFlags(boolean showHeader, boolean showThumbs) {
        this.showHeader = showHeader;
        this.showThumbs = showThumbs;
        headerLayout.setVisibility(showHeader ? VISIBLE : GONE);
    }

    public void bindData(POAAnswerEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        headerLayout.setVisibility(showHeader ? VISIBLE : GONE);
        ImageLoader.getInstance().displayImage(entity.getAvatar(), avatarView);
        nameView.setText(entity.getAccount_name());
        timeView.setText(entity.getAnswertimeStr());
        answerView.setText(entity.getAnswer());
        POAQuestionView.POAThumbs.show(thumbsLayout, showThumbs ? entity.getAnswer_thumbs() : null);
    }
}
