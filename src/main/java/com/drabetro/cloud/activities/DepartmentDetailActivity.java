/*
 * Shows one department: its name and icon in the title bar, an optional background banner and
 * description, and a tab strip of pages built from the department's content lists. The
 * DepartmentItem arrives through the "departmentItem" extra that start() puts in the intent.
 * initData reads it and initView then uses it throughout. Whether a background image exists
 * decides which of two views shows the description. DepartmentPagerAdapter turns each content list
 * entry into a ContentListFragment or a WebFragment, and the TabPageIndicator takes its tabs from
 * the ViewPager it is bound to.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseFragmentPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.TitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门详情页面
 */
public class DepartmentDetailActivity extends BaseActivity {

    private DepartmentItem department;
    private TitleView titleView;
    private TextView descView;
    private CardView cardDescLayout;
    private TextView cardDescView;
    private View divider;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_department_detail;
    }

    /**
     * Entry point for callers; the extra key must match the one initData reads, and the item
     * travels as a Serializable.
     */
    public static void start(Context context, DepartmentItem departmentItem) {
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        intent.putExtra("departmentItem", departmentItem);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            department = (DepartmentItem) intent.getSerializableExtra("departmentItem");
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        descView = (TextView) findView(R.id.tv_desc);
        cardDescLayout = (CardView) findView(R.id.card_desc);
        cardDescView = (TextView) findView(R.id.tv_card_desc);
        divider = findView(R.id.line);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        titleView.setTitleText(department.getName());
        titleView.setTitleIcon(department.getIcon());

        //判断是否有背景图片
        if (TextUtils.isEmpty(department.getBackground())) {
            ivBack.setVisibility(View.GONE);
            if (TextUtils.isEmpty(department.getDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                descView.setText(department.getDesc());
            }
        } else {
            ivBack.setVisibility(View.VISIBLE);
            //设置背景图片的大小高度、宽度比为1:3
            ViewGroup.LayoutParams layoutParams = ivBack.getLayoutParams();
            int width = DeviceUtils2.getScreenWidth(this);
            // Integer division gives the 1:3 ratio: a 1080 px wide screen yields a 360 px tall
            // banner, and a 1000 px one yields 333.
            int height = width / 3;
            layoutParams.width = width;
            layoutParams.height = height;
            ivBack.setLayoutParams(layoutParams);

            imageLoader.displayImage(department.getBackground(), ivBack);

            if (TextUtils.isEmpty(department.getDesc())) {
                cardDescLayout.setVisibility(View.GONE);
            } else {
                cardDescLayout.setVisibility(View.VISIBLE);
                cardDescView.setText(department.getDesc());
            }
        }


        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The adapter builds all its fragments in its constructor, so the set of pages stays fixed
        // for the life of this activity.
        DepartmentPagerAdapter pagerAdapter = new DepartmentPagerAdapter(getSupportFragmentManager(), department.getContentlists());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Fragments are created up front and held in a list, so getItem returns the same instance for
     * a given position each time it is asked.
     */
    class DepartmentPagerAdapter extends BaseFragmentPagerAdapter {

        List<BaseFragment> fragments = new ArrayList<>();
        List<DepartmentItem.ContentlistsBean> contentLists;

        public DepartmentPagerAdapter(FragmentManager fm, List<DepartmentItem.ContentlistsBean> contentLists) {
            super(fm);
            this.contentLists = contentLists;
            populateFragments();
        }


        /**
         * A null list leaves the adapter with zero pages. Entries whose bind type is neither
         * "list" nor "link" get no fragment and are skipped. getBind_type() must not return null,
         * because equals is called on its result.
         */
        private void populateFragments() {
            if (contentLists == null) {
                return;
            }
            for (DepartmentItem.ContentlistsBean contentlistsBean : contentLists) {
                Bundle bundle = new Bundle();
                BaseFragment fragment = null;
                // The argument key depends on the type: list pages get "contentId" and web pages
                // get "url".
                if (contentlistsBean.getBind_type().equals("list")) {
                    fragment = new ContentListFragment();
                    bundle.putString("contentId", contentlistsBean.getContentlistid());
                } else if (contentlistsBean.getBind_type().equals("link")) {
                    fragment = new WebFragment();
                    bundle.putString("url", contentlistsBean.getLink());
                }
                if (fragment != null) {
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return contentLists.get(position).getName();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
