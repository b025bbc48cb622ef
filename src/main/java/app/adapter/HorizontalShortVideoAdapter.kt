/*
 * Shows NewItem entries as horizontal short-video cards. Each row is a HorizontalShortVideoView
 * built in code and wrapped in a ShortVideoViewHolder that carries the adapter's click listener.
 * The row is filled by passing the item to bindItem with true.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.HorizontalShortVideoView

class HorizontalShortVideoAdapter(context: Context) : BaseRecyclerAdapter<NewItem>() {
    init {
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ClickViewHolder {
        // The parent viewGroup is not used. The view is built from the context stored in init, so
        // that assignment must run before any holder is created.
        val view = HorizontalShortVideoView(context)
        return ShortVideoViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(viewHolder: ClickViewHolder, position: Int) {
        val shortVideoHolder = viewHolder as ShortVideoViewHolder
        val item = items[position]
        shortVideoHolder.bindData(item)
    }

    fun replaceItems(list: List<NewItem>) {
        setItems(context, list)
    }

    class ShortVideoViewHolder(view: View, clickListener: ItemClickListener) :
        ClickViewHolder(view, clickListener) {
        private val videoView: View = view

        fun bindData(item: NewItem) {
            (videoView as HorizontalShortVideoView).bindItem(item, true)
        }
    }
}
