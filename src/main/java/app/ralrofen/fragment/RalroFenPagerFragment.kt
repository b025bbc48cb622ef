/*
 * Hosts a ViewPager whose pages come from a config request and keeps it in step with a
 * RalroFenTabView in both directions. initData reads the menu entity from the arguments, initView
 * wires the tab, pager and retry listeners, and afterViewInit starts loadConfig. loadConfig drives
 * the LoadingView through its loading, empty or failed states and, on success, builds one page per
 * enabled flag. A failed load can be retried by tapping the LoadingView, which runs loadConfig
 * again.
 */
package app.ralrofen.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.MenuChildEntity
import com.drabetro.cloud.entities.RalroFenConfigEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.wechatandweibo.view.RalroFenTabView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.calnolor.cj_yun.R

class RalroFenPagerFragment : BaseFragment(), ViewPager.OnPageChangeListener {
    /**
     * Menu item passed in the arguments under "entity"; its menuid keys the config request, and it
     * stays null when no such argument exists.
     */
    private var entity: MenuChildEntity? = null
    protected override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.aty_ralrofen_layout_six
    }

    protected override fun initData(savedInstanceState: Bundle?) {
        // The nullable cast leaves entity null when the argument is missing, instead of throwing.
        entity = arguments?.getSerializable("entity") as MenuChildEntity?
    }

    protected override fun initView(view: View?) {
        // Tab taps move the pager here, and onPageSelected moves the tab when the user swipes, so
        // each follows the other.
        requireView().findViewById<RalroFenTabView>(R.id.tabView).setOnTabChangeListener { pos -> requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = pos }
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        // Retry hides the failed state and then reloads the config.
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                requireView().findViewById<LoadingView>(R.id.loadingView).hide()
                loadConfig()
            }
        })
    }

    /**
     * Reads the position from the tab view rather than the pager, and needs the view to exist.
     */
    fun getCurrentPos(): Int {
        return requireView().findViewById<RalroFenTabView>(R.id.tabView).curPos
    }

    override fun onPageSelected(pos: Int) {
        requireView().findViewById<RalroFenTabView>(R.id.tabView).setCurrentItem(pos)
    }

    /**
     * Required by OnPageChangeListener; the pager's scroll progress is not used.
     */
    override fun onPageScrolled(pos: Int, v: Float, i1: Int) {}
    override fun onPageScrollStateChanged(i: Int) {}
    override fun onClick(v: View?) {}

    /**
     * Runs the first load only after initView has attached the listeners.
     */
    protected override fun afterViewInit() {
        loadConfig()
    }

    private fun loadConfig() {
        // Skips the request while one is already shown as loading, for example when retry is
        // tapped twice.
        if (requireView().findViewById<LoadingView>(R.id.loadingView).isLoading()) {
            return
        }
        requireView().findViewById<LoadingView>(R.id.loadingView).showLoading()
        CTMediaCloudRequest.getInstance().requestRalroFenConfig(entity?.menuid.toString(), RalroFenConfigEntity::class.java, object : CmsSubscriber<RalroFenConfigEntity>(currentActivity) {
            override fun onSuccess(entity: RalroFenConfigEntity?) {
                // The reply can arrive after the view is destroyed, when requireView would throw,
                // so it is dropped.
                if (this@RalroFenPagerFragment.view == null) return
                requireView().findViewById<LoadingView>(R.id.loadingView).hide()
                // Both flags at 0 give a sum of 0 and show the empty state; a null reply is
                // treated the same way.
                if (entity == null || entity.showwx + entity.showwb == 0) {
                    requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty()
                    return
                }
                // Pages are added with WeiBo first, so showwb=1 and showwx=1 give
                // [WeiBoListFragment, WeChatListFragment], and showwb=0 with showwx=1 puts WeChat
                // at index 0.
                val fragments: MutableList<BaseFragment> = ArrayList()
                if (entity.showwb == 1) {
                    fragments.add(WeiBoListFragment())
                }
                if (entity.showwx == 1) {
                    fragments.add(WeChatListFragment())
                }
                val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
                // Uses childFragmentManager because the pages are nested inside this fragment.
                viewPager.adapter = RalroFenPagerAdapter(childFragmentManager, fragments)
                // Passes the config to the tab view so that it can match its tabs to the flags.
                requireView().findViewById<RalroFenTabView>(R.id.tabView).updateVisibility(entity)
            }

            override fun onFailure(msg: String?) {
                if (this@RalroFenPagerFragment.view == null) return
                // Leaves the failed state on screen, and the click listener from initView turns it
                // into a retry.
                requireView().findViewById<LoadingView>(R.id.loadingView).showFailed()
            }
        })
    }
}
