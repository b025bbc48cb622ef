package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

import app.ralrofen.fragment.WeChatListFragment;
import app.ralrofen.fragment.WeiBoListFragment;

/** One account's posts: the Weibo ("type" 0) or WeChat (1) account "id", titled with its "title". */
public class WeiboPublicIDActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weibo_public_id;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void afterViewInit() {
        String id = getIntent().getStringExtra("id");
        if (getIntent().getIntExtra("type", 0) == 0) {
            WeiBoListFragment fragment = new WeiBoListFragment();
            fragment.setWeiboId(id);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        } else {
            WeChatListFragment fragment = new WeChatListFragment();
            fragment.setWeChatId(id);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
