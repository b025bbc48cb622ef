/*
 * Shows a special-topic page: a header, a pager of per-category tab fragments, and a refresh
 * layout that drives pull-to-refresh and load-more. initData reads the NewItem argument and
 * registers for ask-submit events, initView wires the pager, loading view and refresh layout, and
 * afterViewInit requests page 1. loadListData requests data for newItem, currentTagId and a page,
 * and hands results to bindSpecialData. The first result builds the header and tabs; later results
 * are appended to the current list tab. Category clicks change currentTagId and currentFragment,
 * so later refreshes and load-more calls go to the selected tab.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import cloud.ui.module.adapter.pager.SpecialPagerAdapter;
import app.lornerio.AskQuestionFragment;
import app.lornerio.AskStatementFragment;
import app.factory.ContentFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.cloud.views.SpecialHeaderView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CjyNewsSpecialFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SpecialHeaderView.Callback, ContentFragment, OnRefreshLoadMoreListener {
    /**
     * Read from the "entity" argument in initData; its content id and site id are sent with every
     * list request.
     */
    protected NewItem newItem;
    private SlideViewPager viewPager;
    private SpecialHeaderView headerView;
    protected SpecialPagerAdapter pagerAdapter;
    /**
     * Stays null until the first successful bind, and bindSpecialData uses that to choose between
     * building the tabs and appending to a list.
     */
    protected BaseFragment currentFragment;
    private LoadingView loadingView;
    protected String currentTagId;
    protected List<SpecialItemListEntity.TagListEntity> tagList;
    private boolean hasMore;
    /**
     * Starts at 0, matching the tab chosen on first bind, so clicking the first tab again changes
     * nothing.
     */
    protected int currentIndex;
    /**
     * Set before each request so the success callback can pass the requested page to appendData.
     */
    protected int currentPage;
    private SmartRefreshLayout refreshLayout;

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * On the first bind, tab 0 is made current and gets the first page, and its tag becomes
     * currentTagId. hasMore changes only when the current tab is a SpecialListFragment; otherwise
     * the previous value, false at first, is kept.
     */
    protected void bindSpecialData(SpecialItemListEntity entity) {
        if (currentFragment == null) {
            headerView.bind(entity, newItem, this);
            headerView.setCategoryList(false);// 设置分类列表隐藏
            tagList = entity.getList();// 分类标签列表赋值
            pagerAdapter.setData(currentActivity, tagList, newItem);// 设置分类
            if (tagList != null && tagList.size() > 0) {
                currentFragment = pagerAdapter.getFragment(0);
                if (currentFragment instanceof SpecialListFragment) {
                    SpecialListFragment fragment = (SpecialListFragment) currentFragment;
                    fragment.setFirstPageData(entity);
                    hasMore = fragment.isLoadMoreEnabled();// 设置列表加载更多
                }
                currentTagId = tagList.get(0).getTagid();// 获取分类标签ID
            }
        } else if (currentFragment instanceof SpecialListFragment) {
            SpecialListFragment fragment = (SpecialListFragment) currentFragment;
            fragment.appendData(entity, currentPage);// 添加数据
            hasMore = fragment.isLoadMoreEnabled();// 设置列表加载更多
        }
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * Returns at once while a load is running, so an overlapping refresh or load-more is dropped
     * rather than queued. With first true, the full-screen loading, empty and failed states are
     * shown; otherwise only the loading flag is set.
     */
    protected void loadListData(final boolean first, int page) {
        if (loadingView.isLoading())// 如果正在加载
        {
            return;
        }
        currentPage = page;
        if (first) {
            loadingView.showLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        CTMediaCloudRequest.getInstance().requestSpecialListData3(newItem.getContentid(), newItem.getSiteid(), currentTagId, page, SpecialItemListEntity.class,
                new CmsSubscriber<SpecialItemListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(SpecialItemListEntity entity) {
                        finishLoading();
                        // Counts as empty when the entity is null, or when it has no top area and
                        // its list is null or has size 0. For example, a null top area with an
                        // empty list shows the empty state on a first load.
                        if (entity == null || (entity.getToparea() == null && (entity.getList() == null || entity.getList().size() == 0))) {
                            if (first) {
                                loadingView.showEmpty();
                            } else {
                                loadingView.stopLoading();
                            }
                            return;
                        }
                        loadingView.stopLoading();
                        bindSpecialData(entity);
                    }

                    @Override
                    public void onFailure(String error) {
                        finishLoading();
                        if (first) {
                            loadingView.showFailed();
                        } else {
                            loadingView.stopLoading();
                        }
                    }
                });
    }

    /**
     * Ends both indicators whichever one started the load, so neither spinner is left running
     * after a response.
     */
    protected void finishLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only list tabs page; each asks its own fragment for the next page number.
        if (currentFragment instanceof SpecialListFragment) {
            loadListData(false, ((SpecialListFragment) currentFragment).getNextPage());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Keep
    public void afterAskSubmitSuccess(EBAskEntity entity) {
        onCategoryClick(0);
    }

    @Override
    protected void afterViewInit() {
        loadListData(true, 1);
    }

    @Override
    public BaseSlideNewsView getSlideView() {
        return new FiveSlideNewsView(currentActivity);
    }

    @Override
    public void pause() {
        headerView.onPause();
    }

    @Override
    public void resume() {
        headerView.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads page 1 for currentTagId. Once tabs exist, the result goes through the append
        // branch of bindSpecialData with page 1.
        loadListData(false, 1);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            newItem = (NewItem) bundle.getSerializable("entity");
        }
        // Registered with a method name and event type; onDestroy unregisters it.
        EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cjy_fragment_special;
    }

    @Override
    protected void initView(View view) {
        viewPager = (SlideViewPager) findView(R.id.viewPager);
        // Tabs change only through onCategoryClick, which calls setCurrentItem.
        viewPager.setScanScroll(false);// 设置滑动
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SpecialPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadingView = (LoadingView) findView(R.id.loadingView);// 加载状态
        // Calls stopLoading before the retry because loadListData does nothing while the view
        // reports that it is loading.
        loadingView.setFailedClickListener(() -> {
            loadingView.stopLoading();
            loadListData(true, 1);
        });
        headerView = (SpecialHeaderView) findView(R.id.specialHeaderView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        // Load-more is later switched on or off per tab by bindSpecialData and onCategoryClick.
        refreshLayout.setEnableAutoLoadMore(true);// 设置加载更多
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void reset() {
        headerView.onDestroy();
    }

    @Override
    public void onSingleTouch(int position) {
        SlideNewsEntity entity = headerView.getSlideNewsEntity();
        // The tapped slide is taken from the header's slide entity; nothing opens when it has no
        // items.
        if (entity != null && entity.getLists() != null && entity.getLists().size() > 0) {
            ActivityUtils.startNewsDetailActivity(currentActivity, entity.getLists().get(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCategoryClick(int position) {
        // The "more" entry opens the full category list and leaves the current tab as it is. Any
        // other new position updates the index, tag, fragment, pager and header together, so
        // requests made after it use the new tag.
        if (headerView.shouldShowMoreEntry(position)) {
            headerView.setCategoryList(true);
        } else if (currentIndex != position) {
            currentIndex = position;
            currentTagId = tagList.get(position).getTagid();
            currentFragment = pagerAdapter.getFragment(position);
            viewPager.setCurrentItem(position);
            headerView.selectCategory(position);
            if (currentFragment instanceof SpecialListFragment) {
                // A next page of 1 means this tab has loaded nothing yet. autoRefresh then reaches
                // onRefresh, which loads page 1 with the new tag.
                if (((SpecialListFragment) currentFragment).getNextPage() == 1) {
                    refreshLayout.autoRefresh();// 执行刷新
                }
                // Turned on for every list tab, even if its last response turned load-more off.
                refreshLayout.setEnableLoadMore(true);// 设置加载更多
            } else {
                // Ask tabs open the login screen for users who are not logged in. Load-more stays
                // off for all tabs that are not lists.
                if (currentFragment instanceof AskQuestionFragment || currentFragment instanceof AskStatementFragment) {
                    if (!AccountUtils.isLogin(currentActivity)) {
                        ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN);
                    }
                }
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
