package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.adapter.MenuPagerAdapter2;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TitleView;

import java.util.Collections;

// A menu ("MenuEntity" extra) opened on its own screen: its web page for a link menu, else the page the home's tabs
// make for it (MenuPagerAdapter2: a news list, a service app, the WeChat/Weibo pages ...).
public class FindNewsContainersActivity extends BaseActivity {
    private MenuEntity menuEntity;
    private String title;
    private String url;
    private String shareSiteId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_news_containers;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
        // The title and url extras win over the menu's own name and url; the menu fills them only
        // when they are empty.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        shareSiteId = getIntent().getStringExtra("shareSiteid");
        if (menuEntity != null) {
            if (TextUtils.isEmpty(title)) {
                title = menuEntity.getName();
            }
            if (TextUtils.isEmpty(url)) {
                url = menuEntity.getUrl();
            }
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitleText(title);
    }

    @Override
    protected void afterViewInit() {
        // With neither a menu nor a url, the container stays empty.
        if (menuEntity == null && TextUtils.isEmpty(url)) {
            return;
        }
        BaseFragment fragment;
        // A url without a menu is shown as a web page.
        if (menuEntity == null || "link".equals(menuEntity.getType())) {
            fragment = new LinkFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
        } else {
            MenuChildEntity entity = new MenuChildEntity();
            entity.setMenuid(menuEntity.getMenuid());
            entity.setType(menuEntity.getType());
            entity.setName(menuEntity.getName());
            entity.setUrl(menuEntity.getUrl());
            entity.setAppid(menuEntity.getAppid());
            entity.setSubmenu(menuEntity.getSubmenu());
            entity.setSharesiteid(shareSiteId);
            // Only an all-digit siteid is passed on. An empty or non-numeric one leaves the
            // entity's siteid unset.
            if (!TextUtils.isEmpty(menuEntity.getSiteid()) && TextUtils.isDigitsOnly(menuEntity.getSiteid())) {
                entity.setSiteid(Integer.parseInt(menuEntity.getSiteid()));
            }
            // the page the home's tabs make for the menu
            fragment = new MenuPagerAdapter2(getSupportFragmentManager(), Collections.singletonList(entity), menuEntity.getPageSource(), null).getItem(0);
        }
        // replace rather than add, so the container holds one fragment. commitAllowingStateLoss
        // also commits after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }
}
