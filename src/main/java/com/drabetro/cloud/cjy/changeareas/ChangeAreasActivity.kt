/*
 * Shows a grid of area sites fetched from the network and lets the user switch to one of them.
 * initView sets up the adapter and retry handler, then afterViewInit starts loadAreaSites. That
 * method shows the loading state, and on success it hands the list to showAreaSites, which fills
 * the adapter and selects the site matching the stored id. Tapping an item switches site only when
 * its siteid differs from the current one.
 */
package com.drabetro.cloud.cjy.changeareas

import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.changeareas.entity.AreaSiteEntity
import com.cj.yun.yunyang.R
import kotlinx.android.synthetic.main.change_areas_activity.*

class ChangeAreasActivity : BaseActivity(), AdapterView.OnItemClickListener {
    // Created in initView and always read with safe calls, so nothing happens if it is used before
    // the view is set up.
    private var adapter: AreaSiteAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.change_areas_activity
    }

    override  fun initData(savedInstanceState: Bundle?) {
    }

    override  fun afterViewInit() {
        // Loading starts here rather than in initData because it drives loadingView and fills the
        // adapter created in initView.
        loadAreaSites()
    }

    override  fun initView() {
        titleView.setTitle(R.string.select_areas)
        adapter = AreaSiteAdapter()
        gridView.adapter = adapter
        gridView.onItemClickListener = this
        // Tapping the error state reruns the whole load, including the loading indicator.
        loadingView.setFailedClickListener { loadAreaSites() }
    }

    override  fun onClick(v: View?) {
    }

    override  fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The item is cast to a nullable type so a missing item is simply skipped.
        val areaSite = adapter?.getItem(position) as AreaSiteEntity?
        if (areaSite != null) {
            // Tapping the site that is already current does nothing.
            if (AreaSiteManager.currentAreaSiteId != areaSite.siteid) {
                AreaSiteManager.switchAreaSite(this, areaSite.siteid, areaSite.nickname)
            }
        }
    }

    private fun loadAreaSites() {
        loadingView.showLoading()
        com.drabetro.ctmediacloud.CTMediaCloudRequest.getInstance().areaSiteInfo(com.drabetro.cloud.cjy.changeareas.entity.AreaSiteListEntity::class.java, object : com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber<com.drabetro.cloud.cjy.changeareas.entity.AreaSiteListEntity>(this) {
            override fun onSuccess(entity: com.drabetro.cloud.cjy.changeareas.entity.AreaSiteListEntity) {
                loadingView.showContent()
                showAreaSites(entity)
            }

            override fun onFailure(errStr: String) {
                loadingView.showError()
            }
        })
    }

    private fun showAreaSites(entity: com.drabetro.cloud.cjy.changeareas.entity.AreaSiteListEntity) {
        val infos = entity.getInfo()
        // A null or empty list shows the empty state and leaves the adapter untouched.
        if (infos == null || infos.isEmpty()) {
            loadingView.showEmpty()
            return
        }
        adapter?.setData(this, infos)
        // Selects at most one position, the first whose siteid equals the stored id. For example,
        // if entries 1 and 3 both match, only 1 is selected; if none match, nothing is.
        for (i in 0 until infos.size) {
            if (AreaSiteManager.getAreaSiteId(this) != infos[i].siteid) {
                continue
            }
            adapter?.setSelectedPosition(i)
            break
        }
    }
}
