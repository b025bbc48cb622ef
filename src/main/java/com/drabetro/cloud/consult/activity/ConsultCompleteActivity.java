package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.SubmitConsultResult;

import de.greenrobot.event.EventBus;

/**
 * Shown after a consult (or POA consult) was submitted. "Back" returns to the consult home and asks it
 * (SubmitConsultResult, tab -1) to show its ranking / list tab.
 */
public class ConsultCompleteActivity extends BaseActivity {

    private boolean isConsult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_complete;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isConsult = getIntent().getBooleanExtra("isConsult", false);
    }

    @Override
    protected void initView() {
        TextView titleView = (TextView) findViewById(R.id.title_middle);
        titleView.setText(isConsult ? R.string.consult : R.string.political_official_account);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.back_to_consult).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_to_consult) {
            SubmitConsultResult result = new SubmitConsultResult();
            result.setResult(-1);
            EventBus.getDefault().post(result);
        }
        finish();
    }
}
