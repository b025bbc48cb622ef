/*
 * Hands a list item to its row view's bindMetaData only when that view is a WeChatView, and does
 * nothing otherwise.
 */
package app.ralrofen.list

import android.view.View
import com.drabetro.cloud.entities.RalroFenEntity
import com.drabetro.cloud.wechatandweibo.view.WeChatView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class WeChatViewHolder(private val view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {
    fun bind(item: RalroFenEntity.MetaData) {
        if (view is WeChatView) {
            view.bindMetaData(item)
        }
    }
}
