/*
 * Shows a tabbed screen whose pages are a list fragment and, when a switch allows it, a web
 * fragment that gets the url passed in the launching Intent. initData stores that url. initView
 * finds the title, tab indicator and pager views and wires the back button. afterViewInit builds
 * the fragments and binds the pager and indicator to them.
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
import com.drabetro.cloud.fragments.ListFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.cmstopcloud.librarys.utils.BgTool;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MultiCommentActivity extends BaseActivity {

    private TextView titleLeft;
    private ViewPager contentPager;
    private TabPageIndicator tabIndicator;
    private String url;
    private ListFragment listFragment;
    private WebFragment webFragment;


    @Override
    protected void afterViewInit() {
        // Relies on initView having found the pager and indicator, and on initData having read
        // url; a null url goes into the bundle as it is.
        listFragment = new ListFragment();
        webFragment = new WebFragment();
        Bundle webBundle = new Bundle();
        webBundle.putString("url", url);
        webFragment.setArguments(webBundle);

        // Tab order follows list order, so the list fragment is always the first tab; with the
        // switch off the pager holds that single page.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(listFragment);
        // the web page tab is only shown when the background switch 3010 is on
        if (ActivityUtils.addBackgroundSwitch(MultiCommentActivity.this, 3010)) {
            fragments.add(webFragment);
        }

        NewsPostPagerAdapter adapter = new NewsPostPagerAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(adapter);
        // setViewPager needs an adapter already set on the pager, so this call must come after
        // setAdapter.
        tabIndicator.setViewPager(contentPager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        titleLeft = (TextView) findView(R.id.title_left);
        tabIndicator = findView(R.id.indicator);
        contentPager = findView(R.id.vp_content);
        BgTool.setTextColorAndIcon(this, titleLeft, R.string.text_icon_back, R.color.color_222222, true);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_comment;
    }

    @Override
    public void onClick(View v) {

    }
}
