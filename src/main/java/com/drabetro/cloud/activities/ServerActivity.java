package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuFragmentFactoryAdapter;

import com.alibaba.fastjson.JSON;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.menu.LinkListener;
import com.drabetro.cloud.views.TitleView;

import java.util.ArrayList;
import java.util.List;

// One menu ("MenuEntity" extra: a service app, a TV stream ...) on its own screen, in the fragment MenuFragmentFactoryAdapter makes for it.
public class ServerActivity extends BaseActivity implements LinkListener {
    private MenuEntity menuEntity;
    private TitleView titleView;
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        pager = findView(R.id.server_pager);
    }

    @Override
    protected void afterViewInit() {
        if (menuEntity == null) {
            return;
        }
        titleView.setTitleText(menuEntity.getName());
        List<MenuChildEntity> menus = new ArrayList<>();
        menus.add(JSON.parseObject(JSON.toJSONString(menuEntity), MenuChildEntity.class));
        pager.setAdapter(new MenuFragmentFactoryAdapter(getSupportFragmentManager(), menus, menuEntity.getPageSource(), this));
    }

    @Override
    public void changeViewByLink(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
