/*
 * Confirmation screen shown after a question is submitted. initView records a fixed "askstatement"
 * preference value, and both the title back button and the back-to-consult button close the
 * screen. The overridden finish posts an EBAskEntity on the default EventBus on each close, so the
 * back-to-consult path posts EBBackToConsultEntity first and EBAskEntity second.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.EBBackToConsultEntity;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.XmlUtils;

import de.greenrobot.event.EventBus;

/**
 * 提交问题成功
 */
public class ASkCompleteActivity extends BaseActivity{
    private TextView backToConsultView;
    private String position;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_complet_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Falls back to an empty string when the "weizhen" extra is absent.
        position =getIntent().getStringExtra("weizhen")!=null?getIntent().getStringExtra("weizhen"):"";
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        titleView.findViewById(R.id.title_left).setOnClickListener(this);
        backToConsultView = (TextView) findViewById(R.id.back_to_consult);
        backToConsultView.setOnClickListener(this);
        XmlUtils.getInstance(activity).saveKey("askstatement", "askstatement");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left) {
            finish();
        } else if (i == R.id.back_to_consult) {
            EventBus.getDefault().post(new EBBackToConsultEntity());
            finish();
        }
    }

    @Override
    public void finish() {
        // Posted after super.finish on every call to finish, whichever path triggered it.
        super.finish();
        EventBus.getDefault().post(new EBAskEntity());
    }
}
