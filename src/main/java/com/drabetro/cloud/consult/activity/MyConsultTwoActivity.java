package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.consult.fragment.MyAttentionFragment;
import app.consult.fragment.MyQuestionFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * My consult: two tabs, the questions I asked (with their replies, to rate) and the questions I follow.
 */
public class MyConsultTwoActivity extends BaseFragmentActivity {

    private TextView questionTab;
    private TextView attentionTab;
    private Fragment questionFragment;
    private Fragment attentionFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consult_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = new Bundle();
        args.putSerializable("startData", getIntent().getSerializableExtra("startData"));
        questionFragment = new MyQuestionFragment();
        questionFragment.setArguments(args);
        attentionFragment = new MyAttentionFragment();
        attentionFragment.setArguments(args);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.my_consult);
        findViewById(R.id.title_left).setOnClickListener(this);
        questionTab = findView(R.id.my_question_tab);
        attentionTab = findView(R.id.my_attention_tab);
        questionTab.setOnClickListener(this);
        attentionTab.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.consult_fragment_container, questionFragment)
                .add(R.id.consult_fragment_container, attentionFragment)
                .commitAllowingStateLoss();
        showTab(true);
    }

    private void showTab(boolean question) {
        int themeColor = ActivityUtils.getThemeColor(this);
        int grey = getResources().getColor(R.color.color_999999);
        questionTab.setTextColor(question ? themeColor : grey);
        attentionTab.setTextColor(question ? grey : themeColor);
        getSupportFragmentManager().beginTransaction()
                .show(question ? questionFragment : attentionFragment)
                .hide(question ? attentionFragment : questionFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.my_question_tab) {
            showTab(true);
        } else if (v.getId() == R.id.my_attention_tab) {
            showTab(false);
        }
    }
}
