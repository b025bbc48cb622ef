package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 政务号问政详情的一条回复：回复部门、时间、内容和附图
 */
public class POAConsultAnswerView extends LinearLayout {

    private ImageView groupIconView;
    private TextView groupNameView;
    private TextView timeView;
    private TextView contentView;
    private LinearLayout thumbsLayout;

    public POAConsultAnswerView(Context context) {
        this(context, null);
    }

    public POAConsultAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_consult_answer_view, this);
        groupIconView = findViewById(R.id.poa_reply_group_icon);
        groupNameView = findViewById(R.id.poa_reply_group_name);
        timeView = findViewById(R.id.poa_reply_time);
        contentView = findViewById(R.id.poa_reply_content);
        thumbsLayout = findViewById(R.id.poa_reply_thumbs);
    }

    public void setData(ConsultReply reply) {
        if (reply == null) {
            return;
        }
        if (reply.getGroup() != null) {
            groupNameView.setText(reply.getGroup().getName());
            ImageLoader.getInstance().displayImage(reply.getGroup().getThumb(), groupIconView);
        }
        timeView.setText(reply.getCreated());
        contentView.setText(reply.getContent());
        POAQuestionView.POAThumbs.show(thumbsLayout, reply.getThumbs());
    }
}
