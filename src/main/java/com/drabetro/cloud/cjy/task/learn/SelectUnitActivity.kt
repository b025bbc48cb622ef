/*
 * Shows the units the signed-in member can join, lets the user pick exactly one, filter the shown
 * rows by keyword, and confirm the choice. Pull-to-refresh drives loadUnits, which fills the
 * adapter and copies its list into units. The search callbacks swap the adapter between units and
 * a filtered copy, and findCheckedUnit re-derives checkedIndex after each swap. Selection is held
 * both in each Unit's check flag and in currentUnit, and onItemClick keeps the two in step.
 * Confirming sends the join request, stores the unit name, posts the Unit on EventBus and closes
 * the screen.
 */
package com.drabetro.cloud.cjy.task.learn

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.view.OneLineCallback
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.task_select_unit_activity.*

class SelectUnitActivity : BaseActivity(), OnRefreshLoadMoreListener,
    RefreshRecyclerAdapter.RefreshListener, OneLineCallback {
    private var adapter: UnitAdapter? = null
    // Full unfiltered list from the last successful load; filtering never changes it.
    private var units = mutableListOf<Unit>()
    // Position of the checked row in the currently shown list, or -1 when no shown row is checked.
    private var checkedIndex = -1
    // The chosen unit; non-null enables the confirm button, even while a filter hides its row.
    private var currentUnit: Unit? = null
    // Only ever reset to 1; it decides whether a response clears the list and whether the empty or
    // failed states appear.
    private var page = 1

    override fun initView() {

        titleView.setTitle(R.string.select_unit)

        confirmBtn.setOnClickListener(this)

        searchView.setCJYSearchViewListener(this)

        loadingView.setFailedClickListener(object : LoadingView.FailedClickListener {
            override fun onFailedClick() {
                // Hides the failed state and re-runs the first load through onRefresh, which
                // resets page to 1.
                loadingView.loadSuccess()
                smartRefreshLayout.autoRefresh()
            }
        })

        smartRefreshLayout.setOnRefreshLoadMoreListener(this)


        adapter = UnitAdapter(this)
        adapter?.setRefreshListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        updateConfirmButton()
    }


    override fun initData(bundle: Bundle?) {

    }

    override fun afterViewInit() {
        // Fires onRefresh, so the first load takes the same path as pull-to-refresh.
        smartRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.task_select_unit_activity
    }

    override fun onClick(view: View?) {
        submitUnitJoin()
    }


    override fun onClear() {
        // Restores the unfiltered list, recomputes the checked row from the check flags, and
        // re-enables the refresh and load-more that filtering turned off.
        adapter?.replaceList(units)
        findCheckedUnit()
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadMore(true)
    }

    override fun onTagSelected(keyword: String) {
        if (units.isEmpty()) {
            return
        }
        // Refresh and load-more stay off while filtered, so a reload cannot replace the filtered
        // rows.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)

        val filterList = ArrayList<Unit>()
        units.forEach {
            // The match is case-sensitive: keyword "Office" keeps "Main Office" but not "main
            // office"; rows with a null name are dropped.
            if (it.name?.contains(keyword, false) == true) {
                filterList.add(it)
            }
        }
        adapter?.replaceList(filterList)
        findCheckedUnit()

    }


    override fun onItemClick(position: Int, view: View?) {
        val unit = adapter?.getItem(position) as Unit?
        val check = unit?.check == false
        val unit2 = adapter?.getItem(position) as Unit?
        unit2?.check = check
        adapter?.notifyItemChanged(position)

        // Example: row 2 is checked and the user taps row 5, so row 5 becomes checked, row 2 is
        // cleared, currentUnit becomes row 5 and checkedIndex becomes 5. Tapping row 5 again
        // unchecks it and sets currentUnit to null.
        val pos = checkedIndex
        if (pos != position && pos >= 0) {
            val unit3 = adapter?.getItem(pos) as Unit?
            unit3?.check = false
            adapter?.notifyItemChanged(checkedIndex)
        }

        // Clears the previous selection's flag even when a filter hides its row and it has no
        // index here.
        if (currentUnit !== unit) {
            currentUnit?.check = false
        }
        currentUnit = if (check) adapter?.getItem(position) as Unit? else null
        updateConfirmButton()
        // Set even when the tap unchecked the row.
        checkedIndex = position

    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        loadUnits()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        loadUnits()
    }

    private fun loadUnits() {
        CTMediaCloudRequest.getInstance()
            .memberUnit(
                AccountUtils.getMemberId(this), UnitData::class.java,
                object : CmsSubscriber<UnitData?>(this) {
                    override fun onSuccess(unitData: UnitData?) {
                        // This also turns load-more off after every response; only onClear turns
                        // it back on.
                        finishLoading()
                        val list: List<Unit>? = unitData?.list

                        if (list.isNullOrEmpty()) {
                            // An empty response keeps the current rows; the no-data state shows
                            // only when page is 1.
                            if (page == 1) {
                                loadingView.loadNoData()
                            }
                            return
                        }

                        if (page == 1) {
                            adapter?.clearList()
                        }

                        adapter?.appendList(list)

                        // Keeps the adapter's list so onClear can restore it after filtering.
                        units = adapter?.getList() ?: ArrayList()
                        // Reapplies any selection whose check flag is set in the loaded objects.
                        findCheckedUnit()

                        // The search bar appears only after some units have loaded.
                        searchView.visibility = View.VISIBLE
                    }

                    override fun onFailure(errStr: String?) {
                        finishLoading()
                        if (page == 1) {
                            loadingView.loadFailed()
                        }
                    }
                })
    }

    private fun finishLoading() {
        loadingView.loadSuccess()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.setEnableLoadMore(false)
    }

    // Restores the selection from the items currently shown by the adapter
    private fun findCheckedUnit() {
        checkedIndex = -1
        val units = adapter?.getList()
        if (units.isNullOrEmpty()) {
            return
        }

        var index = 0
        // If several items are checked, the last one wins. currentUnit is left unchanged when none
        // is checked, so a selection hidden by a filter survives.
        units.forEach {
            if (it.check) {
                currentUnit = it
                checkedIndex = index
            }

            index++
        }
    }

    private fun updateConfirmButton() {
        // The button state depends only on currentUnit, not on checkedIndex.
        val enabled = currentUnit != null

        confirmBtn.isEnabled = enabled

        val txtColor = if (enabled) Color.WHITE
        else ContextCompat.getColor(
            this,
            com.zt.player.R.color.color_999999
        )

        val bgColor = if (enabled) ContextCompat.getColor(this, R.color.color_CE3D2C)
        else ContextCompat.getColor(
            this,
            R.color.color_eeeeee
        )

        val minHeight = resources.getDimension(com.zt.player.R.dimen.DIMEN_15DP)
        // The background is rebuilt on every call from the 15dp dimension and the colour for the
        // current state.
        confirmBtn.background = ShapeUtils.createRectangleGradientDrawable(minHeight, bgColor)

        confirmBtn.setTextColor(txtColor)

    }


    private fun submitUnitJoin() {
        // Nothing is sent without a chosen unit.
        if (currentUnit == null) {
            return
        }
        CTMediaCloudRequest.getInstance()
            .memberUnitJoin(AccountUtils.getMemberId(this), currentUnit?.id,
                String::class.java, object : CmsSubscriber<String>(this) {
                    override fun onSuccess(s: String?) {
                        // Stores the name, posts the same Unit object so subscribers get its id
                        // and name, then closes the screen.
                        AccountUtils.setAccountUnit(activity, currentUnit?.name)
                        EventBus.getDefault().post(currentUnit)
                        finish()
                    }

                    override fun onFailure(s: String?) {
                        // Shows the server's error text and keeps the screen open for another try.
                        ToastUtils.show(activity, s)
                    }
                })
    }


}
