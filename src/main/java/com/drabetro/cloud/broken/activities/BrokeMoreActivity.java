/*
 * Opens a screen that shows a BrokeContentFragment for one content id under a given title. The
 * static start method puts both values in the Intent, and initData reads them back with the same
 * keys. initView and afterViewInit use those fields, so they rely on initData running first.
 */
package com.drabetro.cloud.broken.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.broke.fragment.BrokeContentFragment;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.views.TitleView;
import com.mobile.auth.R;

/**
 * <p>
 * 爆料更多
 */

public class BrokeMoreActivity extends BaseActivity {
    private TitleView titleView;
    private String contentId;
    private String title;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void start(Context context, String contentId, String title) {
        Intent intent = new Intent(context, BrokeMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void afterViewInit() {
        Fragment fragment = new BrokeContentFragment();
        Bundle params = new Bundle();
        // Only the id is set on the menu item passed to the fragment as its "menuItem" argument.
        BrokeMenuItem menuItem = new BrokeMenuItem();
        menuItem.setId(contentId);
        params.putSerializable("menuItem", menuItem);
        fragment.setArguments(params);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state is saved,
        // and accepts that the change may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an Intent, contentId and title stay null.
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            title = intent.getStringExtra("title");
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(com.cj.yun.yunyang.R.id.title_view);
        titleView.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunyang.R.layout.aty_broke_more_layout;
    }
}
