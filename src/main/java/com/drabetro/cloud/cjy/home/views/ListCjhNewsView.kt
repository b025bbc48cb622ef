/*
 * Shows one account row with an avatar, a name, an optional description, an attention button and a
 * divider. bindItem fills these views from a NewItem and wires two clicks. The button sends a
 * subscribe or an unsubscribe request depending on is_subscribed, and the account area opens
 * PublicPlatformDetailActivity. When a request is confirmed, the item's is_subscribed is changed
 * in memory, the button is restyled, and syncSavedData rewrites the matching entry in the local
 * cache on a background thread. A single requestPending flag drops taps while a request is in
 * flight.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.PersonalEntity
import com.drabetro.cloud.entities.PersonalNewItem
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity
import com.drabetro.cloud.officialaccount.entity.PlatformCommon
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AppUtil
import com.cmstopcloud.librarys.utils.ToastUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.R

class ListCjhNewsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.cjy_list_cjh_news_view, this)
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Updates the cached copy of the list this item came from. It loads the entity named by
     * savedFileName, copies is_subscribed onto the matching entry and writes the whole entity
     * back. An empty or null file name means there is nothing to sync.
     */
    private fun syncSavedData(item: NewItem) {
        //同步保存的数据
        if (TextUtils.isEmpty(item.savedFileName)) {
            return
        }
        // Loading and saving run on a new thread that nobody waits for, so the button is already
        // restyled before the file is rewritten.
        Thread {
            var listEntity = AppUtil.loadDataFromLocate(context, item.savedFileName)
            listEntity?.let {
                // Only these two entity types are searched; any other loaded type is saved back
                // unchanged.
                when (it) {
                    is MenuListEntity -> {
                        markListItems(item, it.list.lists)
                    }
                    is PersonalEntity -> {
                        markPersonalItems(item, it.menu.personalNewItems)
                    }
                }
                AppUtil.saveDataToLocate(context, item.savedFileName, it)
            }
        }.start()
    }
    /**
     * Compares each wrapped newItem to item with equals and copies is_subscribed onto the first
     * match. The return then leaves the whole method, so later equal entries keep their old value.
     * A null list does nothing.
     */
    private fun markPersonalItems(item: NewItem, lists: List<PersonalNewItem>?) {
        lists?.let {
            it.forEach {
                if (item == it.newItem) {
                    it.newItem.setIs_subscribed(item.is_subscribed)
                    return
                }
            }
        }
    }

    /**
     * Guards both requests. It is set before a call and cleared in each success and failure
     * callback, so taps made during a pending call are dropped rather than queued.
     */
    private var requestPending = false

    private fun requestSubscribe(context: Context, item: NewItem) {
        if (requestPending) {
            return
        }
        requestPending = true
        // Sends the member id and the item's content id, and the reply is parsed into
        // PlatformCommon.
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(context), item.getContentid(), PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(context) {
            override fun onSuccess(platformCommon: PlatformCommon) {
                requestPending = false
                ToastUtils.show(context, context.getString(com.cj.yun.yunyang.R.string.attention_success))
                // Set before restyling, so the next tap sends an unsubscribe.
                item.is_subscribed = 1
                applyAttentionStyle(1, findViewById(com.calnolor.cj_yun.R.id.platform_attention_state))
                //更新原始列表的状态
                syncSavedData(item)
            }

            override fun onFailure(errStr: String) {
                requestPending = false
                ToastUtils.show(context, context.getString(com.cj.yun.yunyang.R.string.attention_fail))
            }
        })
    }

    /**
     * Follows the same first-match rule as markPersonalItems, but compares the list entries
     * themselves with equals.
     */
    private fun markListItems(item: NewItem, lists: List<NewItem>?) {
        lists?.forEach {
            if (item == it) {
                it.setIs_subscribed(item.is_subscribed)
                return
            }
        }
    }

    private fun requestUnsubscribe(context: Context, item: NewItem) {
        if (requestPending) {
            return
        }
        requestPending = true
        CTMediaCloudRequest.getInstance().unsubscribeOA(AccountUtils.getMemberId(context), item.getContentid(), PlatformCommon::class.java, object : CmsSubscriber<PlatformCommon>(context) {
            override fun onSuccess(platformCommon: PlatformCommon) {
                requestPending = false
                // Unlike subscribe, success here also needs data to equal 1. Any other value shows
                // the cancel-failed message and leaves is_subscribed as it was.
                if (platformCommon.data == 1) {
                    ToastUtils.show(context, context.getString(com.cj.yun.yunyang.R.string.attention_cancel_success))
                    item.is_subscribed = 0
                    applyAttentionStyle(0, findViewById(com.calnolor.cj_yun.R.id.platform_attention_state))
                    //更新原始列表的状态
                    syncSavedData(item)
                } else {
                    ToastUtils.show(context, context.getString(com.cj.yun.yunyang.R.string.attention_cancel_fail))
                }
            }

            override fun onFailure(errStr: String) {
                requestPending = false
                ToastUtils.show(context, context.getString(com.cj.yun.yunyang.R.string.attention_cancel_fail))
            }
        })
    }

    /**
     * Both states share one bordered background built from the 12dp and 1dp dimensions. An
     * attention value of 1 shows the subscribed label in color_D4D4D4, and any other value shows
     * the add label in color_E21717. A null view is ignored.
     */
    private fun applyAttentionStyle(attention: Int, state: TextView?) {
        if (state == null) return
        val borderWidth = resources.getDimensionPixelSize(R.dimen.DIMEN_1DP)
        state.background = ShapeUtils.createRectangleGradientDrawableWithBorder(resources.getDimension(com.zt.player.R.dimen.DIMEN_12DP), ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_D4D4D4), Color.WHITE, borderWidth)
        if (attention == 1) {
            //已关注
            state.setText(com.cj.yun.yunyang.R.string.dui_subscribed)
            state.setTextColor(ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_D4D4D4))
        } else {
            state.setText(com.cj.yun.yunyang.R.string.add_subscribe)
            state.setTextColor(ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_E21717))
        }
    }

    fun bindItem(newItem: NewItem) {

        ImageLoader.getInstance().displayImage(newItem.getThumb(), findViewById<RoundImageView>(com.calnolor.cj_yun.R.id.platform_account_img),
            ImageOptionsUtils.getHeadOptions())

        // 标题
        val accountName: TextView = findViewById<TextView>(com.calnolor.cj_yun.R.id.platform_account_name)
        accountName.text = newItem.getTitle()
        // 副标题
        val desc = newItem.desc
        findViewById<TextView>(com.calnolor.cj_yun.R.id.platform_desc).text = desc
        // An empty or null description hides the subtitle so that it takes no space.
        findViewById<TextView>(com.calnolor.cj_yun.R.id.platform_desc).visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE

        val attention = newItem.is_subscribed
        //关注按钮
        applyAttentionStyle(attention, findViewById(com.calnolor.cj_yun.R.id.platform_attention_state))

        //关注
        findViewById<TextView>(com.calnolor.cj_yun.R.id.platform_attention_state).setOnClickListener {
            // A value of 0 subscribes and any other value unsubscribes. The listener reads newItem
            // when clicked, so it sees the changes made by the callbacks.
            if (newItem.is_subscribed == 0) {
                requestSubscribe(context, newItem)
            } else {
                requestUnsubscribe(context, newItem)
            }
        }

        //点击账号
        findViewById<RelativeLayout>(com.calnolor.cj_yun.R.id.account_layout).setOnClickListener {
            val intent = Intent(context, PublicPlatformDetailActivity::class.java)
            // The detail screen receives the content id under the extra key accountid.
            intent.putExtra("accountid", newItem.getContentid())
            context.startActivity(intent)
        }

        //底部线条
        val bottomLineView: View = findViewById(com.calnolor.cj_yun.R.id.bottomLineView)
        bottomLineView.visibility = if (newItem.isBottomVisible) View.VISIBLE else View.GONE
    }
}
