package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformMainEntity;
import com.drabetro.cloud.officialaccount.views.OfficialAccountView;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.platform.adapter.QaPagerAdapter;
import app.platform.fragment.PlatformHomeFragment;

/**
 * 公众号主页（accountid, pageSource）：账号头部，按内容分类分页，每页是该分类的瀑布流
 */
public class PublicPlatformDetailActivity extends POAHostActivity {

    private String accountId;
    private OfficialAccountView headerView;
    private LinearLayout tabsLayout;
    private ViewPager viewPager;
    private OpenCmsClient pageRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.public_platform_detail_activity;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountId = getIntent().getStringExtra("accountid");
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (OfficialAccountView) findViewById(R.id.platform_detail_header);
        tabsLayout = (LinearLayout) findViewById(R.id.platform_detail_tabs);
        viewPager = (ViewPager) findViewById(R.id.platform_detail_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        pageRequest = CTMediaCloudRequest.getInstance().requestOAPersonalPage(AccountUtils.getMemberId(this), 1, 20,
                accountId, "", PlatformMainEntity.class, new CmsSubscriber<PlatformMainEntity>(this) {
                    @Override
                    public void onSuccess(PlatformMainEntity entity) {
                        showAccount(entity);
                    }

                    @Override
                    public void onFailure(String message) {
                        showAccount(null);
                    }
                });
    }

    private void showAccount(PlatformMainEntity entity) {
        List<PlatformCategoryEntity> categories = entity == null ? null : entity.getCategory();
        if (entity != null && entity.getAccount() != null) {
            headerView.bindAccount(entity.getAccount(), true, accountId);
            titleView.setText(entity.getAccount().getAccountName());
        }
        if (categories == null || categories.isEmpty()) {
            // 没有分类时只有一页：全部内容
            PlatformCategoryEntity all = new PlatformCategoryEntity();
            all.setId("");
            all.setName(getString(R.string.platform_category_all));
            categories = new ArrayList<>();
            categories.add(all);
        }
        List<PlatformHomeFragment> fragments = new ArrayList<>();
        tabsLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            PlatformHomeFragment fragment = new PlatformHomeFragment();
            Bundle arguments = new Bundle();
            arguments.putString("accountId", accountId);
            arguments.putString("categoryId", categories.get(i).getId());
            arguments.putString("categoryName", categories.get(i).getName());
            fragment.setArguments(arguments);
            fragments.add(fragment);
            addTab(categories.get(i).getName(), i);
        }
        QaPagerAdapter adapter = new QaPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setCategories(categories);
        viewPager.setAdapter(adapter);
        selectTab(0);
    }

    private void addTab(String name, final int index) {
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setTextSize(15);
        tab.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.poa_thumb_margin) * 3;
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        tabsLayout.addView(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == position ? R.color.poa_text : R.color.poa_text_light));
            tab.getPaint().setFakeBoldText(i == position);
            tab.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(pageRequest);
    }
}
