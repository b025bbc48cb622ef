/*
 * Serves a fixed list of fragments to a ViewPager. The page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.drabetro.cloud.cjy.activityapply

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.BaseFragmentPagerAdapter
import com.drabetro.cloud.base.BaseFragment

/**
 * 活动申报fragment adapter
 */
class ActivityApplyPagerAdapter(fm: FragmentManager, fragments: List<BaseFragment>) : BaseFragmentPagerAdapter(fm) {

    /**
     * Keeps the same list reference the caller passed, not a copy.
     */
    private val fragments: List<BaseFragment>

    init {
        this.fragments = fragments
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // A position outside 0 until size throws IndexOutOfBoundsException.
        return fragments[position]
    }
}
