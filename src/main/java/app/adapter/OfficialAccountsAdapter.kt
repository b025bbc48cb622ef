/*
 * Binds each NewItem to the official-account item layout. The avatar URL is loaded into the image
 * view with Glide and the account name is set as text. The status label then takes its text, color
 * and background from the item's issubscribed flag.
 */
package app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.yun.yunyang.R
import com.drabetro.cloud.entities.NewItem

class OfficialAccountsAdapter : BaseQuickAdapter<NewItem, BaseViewHolder>(R.layout.horizonial_official_accounts_item) {
    override fun convert(holder: BaseViewHolder, item: NewItem) {
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.iv_official_accounts_avatar))
        holder.setText(R.id.txt_official_accounts_name, item.account_name)
        // Both branches set text, color and background, so a recycled holder never keeps styling
        // left over from the other follow state.
        if (item.issubscribed) {
            holder.setText(R.id.txt_official_accounts_status, context.getString(R.string.attentioned_label))
            holder.setTextColorRes(R.id.txt_official_accounts_status, R.color.color_cccccc)
            holder.setBackgroundResource(R.id.txt_official_accounts_status, R.drawable.followed_status_bg)
        } else {
            holder.setText(R.id.txt_official_accounts_status, context.getString(R.string.attention_label))
            holder.setTextColorRes(R.id.txt_official_accounts_status, R.color.color_cb3327)
            holder.setBackgroundResource(R.id.txt_official_accounts_status, R.drawable.follow_status_bg)
        }
    }
}
