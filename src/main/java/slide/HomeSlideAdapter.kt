/*
 * Binds home-screen slide rows. Each row inflates one layout into a SlideViewHolder wired to the
 * base adapter's click listener, then shows the item's title and thumbnail. The account area, with
 * its name and avatar, is shown only for items that carry an account id, and is hidden for all
 * others.
 */
package slide

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.adapter.BaseRecyclerAdapter.ClickViewHolder
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderHelper

/**
 * 首页Slide适配器
 */
class HomeSlideAdapter : BaseRecyclerAdapter<NewItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cjy_home_slide_view_item, parent, false)
        return SlideViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ClickViewHolder, position: Int) {
        // A null item, or a holder that is not a SlideViewHolder, leaves the row unbound.
        val item = items[position]
        if (item != null) {
            if (holder is SlideViewHolder) {
                holder.titleView.text = item.title
                ImageLoaderHelper.displayImage(
                    item.thumb,
                    holder.imageView,
                    ImageOptionsUtils.getListOptions(15)
                )
                val account_id = item.account_id
                // An account id that is null, empty or the string "0" counts as no account. The
                // GONE branch is needed because a recycled holder may still show a previous row's
                // account.
                if (account_id != null && !TextUtils.isEmpty(account_id) && !account_id.equals("0")
                ) {
                    holder.accountLayout.visibility = View.VISIBLE
                    holder.accountNameView.text = item.account_name
                    ImageLoaderHelper.displayImage(
                        item.account_avatar,
                        holder.avatarView,
                        ImageOptionsUtils.getListOptions(16)
                    )
                } else {
                    holder.accountLayout.visibility = View.GONE
                }
            }
        }
    }

    fun setEnabled(b: Boolean) {}
}
