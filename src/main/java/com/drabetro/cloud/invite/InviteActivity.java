package com.drabetro.cloud.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.views.TitleView;

import app.comment.ShareHelper;

/** Invite friends: shares the app's mobile site (the start configuration's domain) through the share panel. */
public class InviteActivity extends BaseActivity {

    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(TextUtils.isEmpty(name) ? getString(R.string.invite_friends) : name);
        ((TextView) findView(R.id.invite_text)).setText(getString(R.string.invite_text, getString(R.string.app_name)));
        findView(R.id.invite_button).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(this);
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(getString(R.string.invite_text, getString(R.string.app_name)));
        entity.setSummary(getString(R.string.app_name));
        if (start != null && start.getConfig() != null && start.getConfig().getDomain() != null) {
            entity.setShare_url(start.getConfig().getDomain().getWapurl());
        }
        ShareHelper.showShareDialog(this, entity);
    }
}
