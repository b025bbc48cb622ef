/*
 * Hands a fixed list of fragments to a pager, one per position. getItem indexes the list directly,
 * so a position must be below getCount.
 */
package app.ralrofen.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.BaseFragmentPagerAdapter
import com.drabetro.cloud.base.BaseFragment

class RalroFenPagerAdapter(fragmentManager: FragmentManager?, private val fragments: List<BaseFragment>) : BaseFragmentPagerAdapter(fragmentManager) {
    override fun getItem(pos: Int): Fragment {
        return fragments[pos]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
