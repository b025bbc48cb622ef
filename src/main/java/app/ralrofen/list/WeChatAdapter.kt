/*
 * Shows each RalroFenEntity.MetaData item of a refreshable list in a WeChatView inside a
 * WeChatViewHolder. onBindViewHolder binds only WeChatViewHolder instances and leaves any other
 * holder it receives untouched.
 */
package app.ralrofen.list

import android.content.Context
import android.view.ViewGroup
import com.drabetro.cloud.entities.RalroFenEntity
import com.drabetro.cloud.wechatandweibo.view.WeChatView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

class WeChatAdapter(private val context: Context) : RefreshRecyclerAdapter<RalroFenEntity.MetaData>(context) {
    override fun onBindViewHolder(holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder, position: Int) {
        if (holder is WeChatViewHolder) {
            holder.bind(mList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        // parent and viewType are ignored, so every holder gets a new WeChatView built from the
        // adapter's context.
        val weChatView = WeChatView(context)
        return WeChatViewHolder(weChatView)
    }
}
