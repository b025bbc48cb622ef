/*
 * Passes the item to bindMetaData when the row view is a WeiBoView, and leaves any other view
 * untouched.
 */
package app.ralrofen.list

import android.view.View
import com.drabetro.cloud.entities.RalroFenEntity
import com.drabetro.cloud.wechatandweibo.view.WeiBoView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class WeiBoViewHolder(private val view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {
    fun bind(item: RalroFenEntity.MetaData) {
        if (view is WeiBoView) {
            view.bindMetaData(item)
        }
    }
}
