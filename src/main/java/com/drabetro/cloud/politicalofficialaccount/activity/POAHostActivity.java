package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;

/**
 * 政务号、公众号各页面共用的外壳：返回键、标题（右边可有一个按钮），内容放在一个容器里，可分几个标签页
 */
public abstract class POAHostActivity extends BaseFragmentActivity {

    protected TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.poa_host_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.poa_host_title);
        findViewById(R.id.poa_host_back).setOnClickListener(this);
        titleView.setText(getPageTitle());
    }

    @Override
    protected void afterViewInit() {
    }

    /** 标题：调用方给的 title，否则用各页面自己的名称 */
    protected String getPageTitle() {
        String title = getIntent().getStringExtra("title");
        return title != null ? title : getString(getDefaultTitle());
    }

    protected abstract int getDefaultTitle();

    /** 几个页面放进内容容器，上方一排标签切换，先显示第一个 */
    protected void showTabs(String[] titles, final Fragment[] pages, Bundle arguments) {
        final LinearLayout tabs = (LinearLayout) findViewById(R.id.poa_host_tabs);
        tabs.removeAllViews();
        tabs.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            transaction.remove(old);
        }
        for (int i = 0; i < pages.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tabs, pages, index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            pages[i].setArguments(arguments);
            transaction.add(R.id.poa_host_container, pages[i]).hide(pages[i]);
        }
        transaction.commitAllowingStateLoss();
        selectTab(tabs, pages, 0);
    }

    private void selectTab(LinearLayout tabs, Fragment[] pages, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.poa_text : R.color.poa_text_light));
            if (i == index) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        onTabSelected(pages[index]);
    }

    /** 切换到一个标签页时 */
    protected void onTabSelected(Fragment page) {
    }

    /** 把一个页面放进内容容器 */
    protected void showFragment(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.poa_host_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poa_host_back) {
            finish();
        }
    }
}
