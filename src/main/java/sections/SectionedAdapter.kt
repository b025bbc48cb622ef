/*
 * Flattens a list of groups into one RecyclerView list where each group shows as a header row,
 * then its child rows, then an optional footer row. countPositions walks the groups in order and
 * fills three maps from flat adapter position to group index (or group and child index).
 * rebuildPositions clears and refills those maps and caches the total row count. Once attached to
 * a RecyclerView, the adapter observes its own change notifications, so each notify call rebuilds
 * the maps. Subclasses supply per-group counts, view types and binders, and clicks are routed back
 * through the same maps to group-level callbacks.
 */
package sections

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 支持section的通用Adapter,需要在继承的时候扩展两个泛型，
 * 其中一个为Section group的表现形式，另一个为每个section
 * group下的Item的表现形式
 */
abstract class SectionedAdapter<G, I>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Group data; null until setItems or addItems runs, and getItemsSize treats null as zero
     * groups.
     */
    private var items: MutableList<G>? = null

    /**
     * Cached flat row count from the last rebuildPositions; it stays 0 until the adapter is
     * attached, because the maps are rebuilt only from the observer or from
     * onAttachedToRecyclerView.
     */
    private var itemCount: Int = 0

    // header和footer的Positions记录了它们在整个List中的位置
    protected val headerPositions = mutableMapOf<Int, Int>()
    /**
     * Flat position to group index; a group whose hasFooter is false gets no entry here.
     */
    protected val footerPositions = mutableMapOf<Int, Int>()

    // child的Position记录了内部item的groupPosition
    protected val childPositions = mutableMapOf<Int, IntArray>()


    /**
     * Rebuilds every map on any notification, whatever range it names, so a partial notify still
     * costs a full pass over all groups.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            rebuildPositions()
        }

        override fun onItemRangeChanged(start: Int, count: Int) {
            rebuildPositions()
        }

        override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) {
            rebuildPositions()
        }

        override fun onItemRangeInserted(start: Int, count: Int) {
            rebuildPositions()
        }

        override fun onItemRangeMoved(from: Int, to: Int, count: Int) {
            rebuildPositions()
        }

        override fun onItemRangeRemoved(start: Int, count: Int) {
            rebuildPositions()
        }
    }

    /**
     * Headers default to not clickable, so header listeners have no effect unless a subclass
     * overrides this; children default to clickable.
     */
    protected open fun isHeaderClickable(groupPosition: Int) = false
    protected open fun isChildClickable(groupPosition: Int, childPosition: Int) = true

    /**
     * 每一个大的Section是否有Footer
     */
    protected abstract fun hasFooter(groupPosition: Int): Boolean
    /**
     * 每一个大Section中的子item的总数
     *
     * @param groupPosition: 大section的groupPosition
     */
    protected abstract fun getChildCount(groupPosition: Int): Int

    /**
     * 大Section的Header的ViewType
     */
    protected abstract fun getHeaderViewType(groupPosition: Int): Int

    /**
     * 大section的Footer的ViewType
     */
    protected abstract fun getFooterViewType(groupPosition: Int): Int

    /**
     * 每个大section内的item的ViewType
     */
    protected abstract fun getChildViewType(groupPosition: Int, childPosition:Int): Int

    protected abstract fun bindHeader(holder: RecyclerView.ViewHolder, groupPosition: Int)

    protected abstract fun bindFooter(holder: RecyclerView.ViewHolder, groupPosition: Int)

    /**
     * Called from onBindViewHolder with indices read from the position maps, so both indices come
     * from the last rebuild.
     */
    protected abstract fun bindChild(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int)

    /**
     * Footer是否可以响应点击事件
     */
    protected abstract fun isFooterEnabled(groupPosition: Int): Boolean

    /**
     * 获取section的数量
     */
    protected fun getItemsSize(): Int {
        items?.let { return it.size }
        return 0
    }

    fun setItems(list: MutableList<G>?) {
        this.items = list
        // The list is kept as given, not copied, so changes made to it from outside only show
        // after a notify call.
        notifyDataSetChanged()
    }

    fun getItems(): List<G>? {
        return items
    }

    fun getItem(position: Int): G? {
        // Returns null only when no list is set; with a list set, an out-of-range position throws
        // IndexOutOfBoundsException.
        return items?.run { this[position] }
    }

    /**
     * Empties the existing list in place, or installs an empty list when none was set; either way
     * a full change notification follows.
     */
    fun clearItems() {
        items?.run {
            this.clear()
            notifyDataSetChanged()
        } ?: run {
            setItems(mutableListOf())
        }
    }

    /**
     * A null argument does nothing. Otherwise a missing list is first replaced by an empty one,
     * which notifies once, and then the groups are appended and a second notification rebuilds
     * positions.
     */
    fun addItems(list: List<G>?) {
        list?.let { _list ->
            items ?: setItems(mutableListOf())
            items?.addAll(_list)
            notifyDataSetChanged()
        }
    }

    /**
     * Subclasses can read this callback, but it is set only through setFooterClickListener.
     */
    protected var footerClick: ((view: View, groupPosition: Int, isDown: Boolean) -> Unit)? = null
        private set
    private var footerLongClick: ((view: View, groupPosition: Int, isDown: Boolean) -> Boolean)? = null
    private var headerClick: ((view: View,  groupPosition: Int, isDown: Boolean) -> Unit)? = null
    private var headerLongClick: ((view: View, groupPosition: Int, isDown: Boolean) -> Boolean)? = null
    private var childClick: ((View,  groupPosition: Int, childPosition: Int, ) -> Unit)? = null
    private var childLongClick: ((View,  groupPosition: Int, childPosition: Int, ) -> Boolean)? = null

    fun setFooterClickListener(listener: ((view: View, groupPosition: Int, isDown: Boolean) -> Unit)?) {
        footerClick = listener
    }

    fun setChildClickListener(listener: ((view: View, groupPosition: Int, childPosition: Int) -> Unit)?) {
        childClick = listener
    }
    /**
     * 根据Section的数量计算出包括Header,Footer之后的item总数,同时记录Header,
     * Footer, Child在List中的position
     *
     * @param groupsSize section的数量
     * @return 计算之后的位置总数
     *
     */
    fun countPositions(groupsSize: Int): Int {
        // Writes into the maps without clearing them. Example: group 0 has 2 children and a
        // footer, and group 1 has 1 child and no footer. This gives header 0→0, children 1→[0,0]
        // and 2→[0,1], footer 3→0, header 4→1, child 5→[1,0], and a return of 6.
        var offset = 0
        for (i in 0 until groupsSize) {
            headerPositions[offset] = i
            offset++
            val childrenCount = getChildCount(i)
            for (j in 0 until childrenCount) {
                childPositions[offset] = intArrayOf(i, j)
                offset++
            }
            if (hasFooter(i)) {
                footerPositions[offset] = i
                offset++
            }
        }
        return offset
    }

    private fun rebuildPositions() {
        headerPositions.clear()
        footerPositions.clear()
        childPositions.clear()
        // Clearing first matters because countPositions only overwrites keys it reaches; a shrunk
        // list would otherwise leave rows past the new end in the maps.
        this.itemCount = countPositions(getItemsSize())
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Lookup order is header, footer, child. After one rebuild each offset sits in exactly one
     * map, and a position in none of them throws NullPointerException at the !! below.
     */
    final override fun getItemViewType(position: Int): Int {
        val headerPosition = headerPositions[position]
        headerPosition?.let {
            return getHeaderViewType(it)
        }

        val footerPosition = footerPositions[position]
        footerPosition?.let {
            return getFooterViewType(it)
        }

        val childPosition = childPositions[position]
        return getChildViewType(childPosition!![0], childPosition[1])
    }

    /**
     * Registers the observer so later notifications rebuild positions, then rebuilds once so the
     * count and maps cover items set before attachment.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(dataObserver)
        rebuildPositions()
    }

    /**
     * Uses the same map lookup as getItemViewType and installs listeners only for rows that are
     * clickable and have a callback. The listeners themselves read the position at click time
     * through dispatchClick, so they do not capture the bound position.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerPosition = headerPositions[position]
        val footerPosition = footerPositions[position]
        val childPosition = childPositions[position]

        if (headerPosition != null) {
            bindHeader(holder, headerPosition)
            if (isHeaderClickable(headerPosition)) {
                if (headerClick != null) {
                    holder.itemView.setOnClickListener {
                        dispatchClick(holder, false)
                    }
                }
                if (headerLongClick != null) {
                    holder.itemView.setOnLongClickListener {
                        dispatchClick(holder, true)
                    }
                }
            }
        } else if (footerPosition != null) {
            bindFooter(holder, footerPosition)
            if (isFooterEnabled(footerPosition)) {
                footerClick?.let { click ->
                    holder.itemView.setOnClickListener {
                        dispatchClick(holder, false)
                    }
                }
                footerClick?.let { longClick ->
                    holder.itemView.setOnLongClickListener {
                        dispatchClick(holder, true)
                    }
                }
            }
        } else if (childPosition != null){
            bindChild(holder, childPosition[0], childPosition[1])
            if (isChildClickable(childPosition[0], childPosition[1])) {
                if (childClick != null) {
                    holder.itemView.setOnClickListener {
                        dispatchClick(holder, false)
                    }
                }
                if (childClick != null) {
                    holder.itemView.setOnLongClickListener {
                        dispatchClick(holder, true)
                    }
                }
            }
        }
    }

    /**
     * Pairs with onAttachedToRecyclerView; after detaching, notifications no longer rebuild the
     * maps.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unregisterAdapterDataObserver(dataObserver)
    }

    private fun dispatchClick(holder: RecyclerView.ViewHolder, isLongClick: Boolean): Boolean {
        // Uses the holder's current adapter position, so a click maps to where the row is now.
        // NO_POSITION (-1) matches no map and falls through to the child lookup, which returns
        // false.
        val holderAdapterPosition = holder.adapterPosition
        val headerPosition = headerPositions[holderAdapterPosition]

        // click is on header
        headerPosition?.let {
            // For a long click, the callback's result is returned, or false when no callback is
            // set. Short clicks, and clicks on non-clickable headers, return true.
            if (isHeaderClickable(it)) {
                if (isLongClick) {
                    headerLongClick?.run {
                       return this.invoke(holder.itemView, it, true)
                    }
                    return false
                } else {
                    headerClick?.invoke(holder.itemView, it, true)
                }
            }
            return true
        }

        // click is on footer
        val footerPosition = footerPositions[holderAdapterPosition]
        footerPosition?.let {
            if (isFooterEnabled(it)) {
                if (isLongClick) {
                    footerLongClick?.run {
                       return this.invoke(holder.itemView, it, false)
                    }
                    return false
                } else {
                    footerClick?.invoke(holder.itemView, it, false)
                }
            }
            return true
        }

        //click is on child
        val childPosition = childPositions[holderAdapterPosition] ?: return false
        val groupPosition = childPosition[0]
        val location = childPosition[1]

        if (isChildClickable(groupPosition, location)) {
            if (isLongClick) {
                childLongClick?.run {
                    return this.invoke(holder.itemView, groupPosition, location)
                }
                return false
            } else {
                childClick?.invoke(holder.itemView, groupPosition, location)
            }
        }
        return true
    }
}
