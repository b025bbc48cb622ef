package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.consult.fragment.MyAttentionFragment;
import app.consult.fragment.MyQuestionFragment;
import app.poa.fragment.AnsweredConsultFragment;
import app.poa.fragment.UnansweredConsultFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * My consult: the questions I asked (with their replies, to rate), the questions I follow, and my consults to the
 * political accounts waiting for a reply and replied.
 */
public class MyConsultTwoActivity extends BaseFragmentActivity {
    /**
     * The order of these ids matches pages: tab i shows pages[i].
     */
    private static final int[] TABS = {R.id.my_question_tab, R.id.my_attention_tab, R.id.my_poa_unanswered_tab, R.id.my_poa_answered_tab};
    private final Fragment[] pages = new Fragment[TABS.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consult_two;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All four pages get the same startData from the intent, which may be null.
        Bundle args = new Bundle();
        args.putSerializable("startData", getIntent().getSerializableExtra("startData"));
        pages[0] = new MyQuestionFragment();
        pages[1] = new MyAttentionFragment();
        pages[2] = new UnansweredConsultFragment();
        pages[3] = new AnsweredConsultFragment();
        for (Fragment page : pages) {
            page.setArguments(args);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.my_consult);
        findViewById(R.id.title_left).setOnClickListener(this);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
    }

    @Override
    protected void afterViewInit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // After a recreate the manager still holds the pages under tags page0 to page3. Reuse
            // them so no second set is added; the fresh ones from initData are then dropped.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                pages[i] = restored;
            } else {
                transaction.add(R.id.consult_fragment_container, pages[i], "page" + i);
            }
        }
        // Allows state loss, so the commit does not throw if the state was already saved.
        transaction.commitAllowingStateLoss();
        // The first tab is shown on every start, including after a restore.
        showTab(0);
    }

    private void showTab(int index) {
        int themeColor = ActivityUtils.getThemeColor(this);
        int grey = getResources().getColor(R.color.color_999999);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(i == index ? themeColor : grey);
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
        // The ids are distinct, so at most one tab matches a tap.
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                showTab(i);
            }
        }
    }
}
