/*
 * Shows a special topic as a header over a tabbed pager, where pull-to-refresh and load-more drive
 * the list data. The first bindSpecialData call, made while no current fragment is set, fills the
 * header, the tab indicator and the adapter from the item's tag list, then binds the item to the
 * first tab. Later calls only pass data to the current list tab. Page changes update the tag id,
 * fragment and header category. initView must run first so the pager, adapter and listeners exist.
 */
package com.drabetro.cloud.cjy.fragment

import android.graphics.Color
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.cjy.entity.EBAskEntity
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment
import com.drabetro.cloud.fragments.SpecialListFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.views.SpecialHeaderView
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.cj.yun.yunyang.R
import kotlinx.android.synthetic.main.cjy_six_fragment_special.*

import app.lornerio.AskQuestionFragment
import app.lornerio.AskStatementFragment
import app.core.ui.special.adapter.SpecialPagerAdapter
import app.factory.ContentFragment

class SpecialTabFragment : CjyNewsSpecialFragment(), ViewPager.OnPageChangeListener, SpecialHeaderView.Callback, ContentFragment, OnRefreshLoadMoreListener {

    /**
     * Returns both the pager and its indicator to the first tab once an ask has been submitted.
     */
    override fun afterAskSubmitSuccess(entity: EBAskEntity?) {
        viewPager.currentItem = 0
        indicatorView.setCurrentItem(0)
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        viewPager.setScanScroll(true)
        viewPager.addOnPageChangeListener(this)
        pagerAdapter = SpecialPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        indicatorView.setViewPager(viewPager)
        // After a failed load, tapping the loading view shows the content again and reloads page
        // 1.
        loadingView.setFailedClickListener {
            loadingView.showContent()
            loadListData(true, 1)
        }
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun bindSpecialData(item: SpecialItemListEntity?) {
        // currentFragment stays null until a non-empty tag list is bound, so this setup runs again
        // on each call until tabs exist.
        if (currentFragment == null) {
            specialHeaderView?.bind(item, newItem, this)
            tagList = item?.list
            val themeColor: String? = item?.themecolor
            // A null or empty themecolor falls back to the activity's theme color; any other value
            // is parsed as a color string such as "#FF0000".
            val indicatorColor = if (themeColor == null || themeColor == "") ActivityUtils.getThemeColor(currentActivity) else Color.parseColor(themeColor)
            indicatorView.setIndicatorStartColor(indicatorColor)
            pagerAdapter?.setData(currentActivity, tagList, newItem)
            indicatorView.notifyDataSetChanged()
            if (!tagList.isNullOrEmpty()) {
                currentFragment = pagerAdapter?.getFragment(0)
                if (currentFragment is SpecialListFragment) {
                    (currentFragment as SpecialListFragment).bindData(item)
                }
                currentTagId = tagList?.getOrNull(0)?.tagid
            }
        } else {
            // Data bound after setup, such as load-more results, goes to the current list tab
            // together with currentPage.
            if (currentFragment is SpecialListFragment) {
                (currentFragment as SpecialListFragment).updateList(item, currentPage)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Selecting the index that is already current does nothing, so that tab's state is not
        // reset.
        if (currentIndex == position) return
        currentIndex = position
        currentTagId = tagList?.get(position)?.tagid
        currentFragment = pagerAdapter?.getFragment(position)
        specialHeaderView?.selectCategory(position)
        if (currentFragment is SpecialListFragment) {
            // A list tab is refreshed automatically only when it reports refresh state 1.
            if ((currentFragment as SpecialListFragment).getRefreshState() == 1) {
                smartRefreshLayout?.autoRefresh()
            }
            smartRefreshLayout?.setEnableLoadMore(true)
        } else {
            // Ask tabs only open the login screen when the user is not logged in.
            if ((currentFragment is AskQuestionFragment) || (currentFragment is AskStatementFragment)) {
                //意见征集列表、问题列表，没有登录再跳登录界面
                if (!AccountUtils.isLogin(currentActivity)) {
                    ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
                }

            }
            // Load-more is turned off for every tab that is not a SpecialListFragment.
            smartRefreshLayout?.setEnableLoadMore(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.cjy_six_fragment_special
    }

    override  fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clicks on header categories have no effect here.
     */
    override fun onCategoryClick(index: Int) {
    }

}
