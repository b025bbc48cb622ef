/*
 * Hosts the live shopping goods fragment in its own activity. It reads newItem and title from the
 * launching intent and asks to finish when the item has no content id. Otherwise it places the
 * fragment in the container, passing those two values as its arguments.
 */
package com.drabetro.cloud.cjy.live

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingVerticalGoodsFragment
import com.drabetro.cloud.entities.NewItem
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.mobile.auth.R

class LiveGoodsDialogActivity : BaseActivity() {
    private var newItem: NewItem? = null
    private var title: String? = null
    override fun onClick(v: View) {}

    /**
     * The exit animation is set after super.finish, so it applies to this activity's own exit.
     */
    override fun finish() {
        super.finish()
        AnimationUtil.setActivityAnimation(this, 7)
    }

    override fun getLayoutId() = com.cj.yun.yunyang.R.layout.live_shopping_vertical_chat_activity

    override fun initData(savedInstanceState: Bundle?) {
        // The extra must be present: casting a missing value to the non-null NewItem type throws.
        newItem = intent?.getSerializableExtra("newItem") as NewItem
        title = intent?.getStringExtra("title")
        if(TextUtils.isEmpty(newItem?.contentid)) {
            finishActi(this, 1)
        }
    }

    override fun initView() {}

    override fun afterViewInit() {
        var f = LiveShoppingVerticalGoodsFragment()
        var b = Bundle()
        b.putSerializable("newItem", newItem)
        b.putString("title", title)
        f.arguments = b
        var fm = supportFragmentManager
        var ft = fm.beginTransaction()
        // replace removes any fragment already in the container; commit runs the transaction
        // asynchronously.
        ft?.replace(R.id.container, f)
        ft?.commit()
    }
}
