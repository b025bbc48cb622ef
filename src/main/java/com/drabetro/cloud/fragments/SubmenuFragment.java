package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.viewpagerindicator.TabPageIndicator;

/**
 * A menu with a submenu: the submenus as a second row of tabs over their own pages (second-level menus).
 */
public class SubmenuFragment extends BaseFragment {
    private MenuChildEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submenu;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        entity = (MenuChildEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected void initView(View view) {
        MenuEntity parent = new MenuEntity(entity);
        parent.setHaschild(true);
        MenuPagerAdapter adapter = new MenuPagerAdapter(getChildFragmentManager(), null, getArguments().getString("pageSource"), changeViewByLink);
        adapter.setParentMenu(parent);
        adapter.replaceMenus(entity.getSubmenu());
        ViewPager pager = findView(R.id.submenu_pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = findView(R.id.submenu_indicator);
        indicator.setViewPager(pager);
    }

    @Override
    protected void afterViewInit() {
    }
}
