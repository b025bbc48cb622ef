/*
 * Shows a screen of three tabs for audit state (pending, passed, not passed). Each tab has its own
 * ActivityApplyFragment, created with 0, 1 or -1, the same codes the isaudit field documents. The
 * tab strip and the ViewPager stay in step through two listeners: picking a tab moves the pager,
 * and settling on a page highlights the tab.
 */
package com.drabetro.cloud.cjy.activityapply

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.BaseFragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_apply_activity.*

/**
 * 活动申报Activity
 */
class ActivityApplyActivity : BaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    // Tab titles, filled in initView in the same order as fragments, so index i in both lists
    // names the same audit state.
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<BaseFragment>()

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(position: Int) {
        // The pager then reports the page through onPageSelected, which sets the same index back
        // on the strip.
        viewPager.currentItem = position
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_activity
    }

    override fun initView() {
        titleView.setTitle(R.string.activity_apply)
        // tabLayout数据
        tabEntities.add(ActivityApplyTab(resources.getString(R.string.pending_audit)))
        tabEntities.add(ActivityApplyTab(resources.getString(R.string.audit_pass)))
        tabEntities.add(ActivityApplyTab(resources.getString(R.string.audit_no_pass)))
        // tabLayout布局
        fragments.add(ActivityApplyFragment(0))
        fragments.add(ActivityApplyFragment(1))
        fragments.add(ActivityApplyFragment(-1))

        indicatorView.setIconVisible(false)
        // Icons are hidden, so the zero icon ids that ActivityApplyTab returns are never drawn.
        indicatorView.setTabData(tabEntities)
        indicatorView.setOnTabSelectListener(this)

        viewPager.addOnPageChangeListener(this)
        // The pager's page count comes from fragments.size, so it must equal the three tab
        // entries.
        viewPager.adapter = ActivityApplyPagerAdapter(supportFragmentManager, fragments)
    }

    override fun afterViewInit() {

    }

    override fun onClick(v: View) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Mirrors a swipe onto the strip so the highlighted tab follows the visible page.
        indicatorView.currentTab = position
    }

}
