/*
 * Shows each RalroFenEntity.MetaData item of a refreshable list in a WeiBoView inside a
 * WeiBoViewHolder. onBindViewHolder binds only WeiBoViewHolder instances and leaves any other
 * holder it receives untouched.
 */
package app.ralrofen.list

import android.content.Context
import android.view.ViewGroup
import com.drabetro.cloud.entities.RalroFenEntity
import com.drabetro.cloud.wechatandweibo.view.WeiBoView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter

class WeiBoAdapter(private val context: Context) : RefreshRecyclerAdapter<RalroFenEntity.MetaData>(context) {
    override fun onBindViewHolder(holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder, position: Int) {
        if (holder is WeiBoViewHolder) {
            holder.bind(mList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        // parent and viewType are ignored, so every holder gets a new WeiBoView built from the
        // adapter's context.
        val weiBoView = WeiBoView(context)
        return WeiBoViewHolder(weiBoView)
    }
}
