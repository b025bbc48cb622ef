/*
 * Shows a collection screen with a tab pager. A CollectFragment tab is always present, and a
 * WebFragment tab loading the "url" extra is added when the background switch checked with 3010 is
 * on. The back text in the title bar closes the activity.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.NewsPostPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.CollectFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.cmstopcloud.librarys.utils.BgTool;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 多功能收藏页面
 */
public class MultiCollectActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private CollectFragment collectFragment;
    private WebFragment webFragment;
    private String url;
    private TextView titleLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_collect;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        titleLeft = (TextView) findView(R.id.title_left);
        indicator = (TabPageIndicator) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.vp_content);
        BgTool.setTextColorAndIcon(this, titleLeft, R.string.text_icon_back, R.color.color_222222, true);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // The web fragment is built and given its url even when its tab is left out; only the
        // switch decides whether it joins the list.
        collectFragment = new CollectFragment();
        webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(collectFragment);
        // The order of the adds sets the tab order, collection first and web second, so a single
        // tab remains when the switch is off.
        if (ActivityUtils.addBackgroundSwitch(this, 3010)) {
            fragments.add(webFragment);
        }

        NewsPostPagerAdapter adapter = new NewsPostPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it takes its tabs from the pager's
        // pages.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }
}
