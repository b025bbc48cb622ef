package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.CommonFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TitleView;

// A menu ("MenuEntity" extra) opened on its own screen: its web page for a link menu, else its news list.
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
        if (menuEntity == null && TextUtils.isEmpty(url)) {
            return;
        }
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        if (menuEntity == null || "link".equals(menuEntity.getType())) {
            fragment = new LinkFragment();
            bundle.putString("url", url);
        } else {
            MenuChildEntity entity = new MenuChildEntity();
            entity.setMenuid(menuEntity.getMenuid());
            entity.setType(menuEntity.getType());
            entity.setName(menuEntity.getName());
            entity.setUrl(menuEntity.getUrl());
            entity.setAppid(menuEntity.getAppid());
            entity.setSubmenu(menuEntity.getSubmenu());
            entity.setSharesiteid(shareSiteId);
            if (menuEntity.getSiteid() != null && TextUtils.isDigitsOnly(menuEntity.getSiteid())) {
                entity.setSiteid(Integer.parseInt(menuEntity.getSiteid()));
            }
            fragment = new CommonFragment();
            bundle.putSerializable("entity", entity);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }
}
