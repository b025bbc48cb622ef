/*
 * Opens a screen that hosts a TwentyFourMoreFragment under the title passed by the caller. start
 * packs contentId, title and siteId into the intent under fixed keys, and initData reads them
 * back. initView sets the title, and afterViewInit hands contentId and siteId to the fragment
 * through its arguments.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.TwentyFourMoreFragment;
import com.drabetro.cloud.views.TitleView;
import com.mobile.auth.R;

public class TwentyFourMoreActivity extends BaseActivity {
    protected String contentId;
    private String title;
    private String siteId;

    /**
     * The extra keys here must match those read in initData and put into the fragment bundle; the
     * site id uses the key "siteid" in all three places.
     */
    public static void start(Context context, String contentId, String title, String siteId) {
        Intent intent = new Intent(context, TwentyFourMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        intent.putExtra("siteid", siteId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunyang.R.layout.aty_24_hotnews_more;
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            title = intent.getStringExtra("title");
            siteId = intent.getStringExtra("siteid");
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(com.cj.yun.yunyang.R.id.title_view);
        // A null or empty title leaves the title view's default text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitleText(title);
        }
    }

    /**
     * The fragment gets only contentId and siteId; the title stays with the activity.
     */
    protected BaseFragment createFragment() {
        TwentyFourMoreFragment fragment = new TwentyFourMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putString("siteid", siteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterViewInit() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.container, createFragment());
        // Allows the commit even after the activity state has been saved, in which case the
        // replacement may not survive a state restore.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }
}
