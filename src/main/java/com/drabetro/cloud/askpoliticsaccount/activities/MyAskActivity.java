package com.drabetro.cloud.askpoliticsaccount.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.consult.fragment.MyQuestionFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * My questions in ask-politics: the signed-in member's questions with the departments' replies, to rate.
 */
public class MyAskActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_fragment_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.my_question);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        Fragment fragment = new MyQuestionFragment();
        fragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.consult_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
