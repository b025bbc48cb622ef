package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;

import app.platform.fragment.PlatformFragment;
import app.platform.fragment.PlatformMyAnswerFragment;
import app.platform.fragment.PlatformNoAnswerFragment;

import de.greenrobot.event.EventBus;

/**
 * 公众号平台（pageSource）：首页（推荐关注、问答栏、内容流、我的订阅、更多公众号），和会员自己的问答：已回答、待回答（可删除）。
 * 在“已回答”页登录（LoginType.PLATFORMHOMEMYQA）后，该页以登录身份重新载入
 */
public class PlatformHomeActivity extends POAHostActivity {

    private static final int[] TABS = {R.string.platform_home_tab_home, R.string.platform_home_tab_answered, R.string.platform_home_tab_unanswered};

    private LinearLayout tabsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.platform_home_activity;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        tabsLayout = (LinearLayout) findViewById(R.id.platform_home_tabs);
        int padding = getResources().getDimensionPixelSize(R.dimen.poa_thumb_margin) * 2;
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TABS[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void afterViewInit() {
        showPage(0);
    }

    private void showPage(int index) {
        Bundle arguments = new Bundle();
        Fragment page;
        if (index == 0) {
            arguments.putString("pageSource", getIntent().getStringExtra("pageSource"));
            page = new PlatformFragment();
        } else if (index == 1) {
            arguments.putBoolean("isLogin", AccountUtils.isLogin(this));
            page = new PlatformMyAnswerFragment();
        } else {
            page = new PlatformNoAnswerFragment();
        }
        showFragment(page, arguments);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == index ? R.color.poa_text : R.color.poa_text_light));
            tab.getPaint().setFakeBoldText(i == index);
            tab.invalidate();
        }
    }

    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess && entity.loginType == LoginType.PLATFORMHOMEMYQA) {
            showPage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
