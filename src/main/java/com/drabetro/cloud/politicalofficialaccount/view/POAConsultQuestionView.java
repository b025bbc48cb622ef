package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.poa.adapter2.PoaAccountAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailEntity;

/**
 * 政务号问政详情的提问部分：标题、提问人、时间、向谁提问（点开该政务号）、内容和附图
 */
public class POAConsultQuestionView extends LinearLayout {

    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private TextView accountView;
    private TextView contentView;
    private LinearLayout thumbsLayout;

    public POAConsultQuestionView(Context context) {
        this(context, null);
    }

    public POAConsultQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_consult_question_view, this);
        titleView = findViewById(R.id.poa_consult_title);
        nameView = findViewById(R.id.poa_consult_name);
        timeView = findViewById(R.id.poa_consult_time);
        accountView = findViewById(R.id.poa_consult_account);
        contentView = findViewById(R.id.poa_consult_content);
        thumbsLayout = findViewById(R.id.poa_consult_thumbs);
    }

    public void setData(final POAConsultDetailEntity entity) {
        if (entity == null) {
            return;
        }
        // the account asked opens its page
        accountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PoaAccountAdapter.openAccountDetail(getContext(), entity.getAccount_id());
            }
        });
        titleView.setText(entity.getTitle());
        nameView.setText(entity.getNickname());
        timeView.setText(entity.getPublished());
        accountView.setText(entity.getAccount_name());
        contentView.setText(entity.getContent());
        POAQuestionView.POAThumbs.show(thumbsLayout, entity.getThumbs());
    }
}
