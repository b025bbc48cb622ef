package app.bind.ui.list.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.SpecialItemListEntity.TagListEntity
import com.cj.yun.yunyang.R
import sections.SectionedAdapter

/**
 * A special topic's news grouped by tag: per tag a header (the tag, in the topic's colour), its news
 * (a tap opens one) and a footer that loads the tag's next page (updateGroup adds it).
 */
class TagAdapter : SectionedAdapter<TagListEntity, NewItem>() {
    private var themeColor: Int = 0xff2589ff.toInt()

    // Tags whose last loaded page was empty: their footer is gone
    private val finishedGroups = mutableSetOf<Int>()

    fun setThemeColor(color: Int) {
        themeColor = color
        notifyDataSetChanged()
    }

    /** Adds a loaded page of one tag's news to its group. */
    fun updateGroup(entity: TagListEntity?, index: Int) {
        val group = getItem(index) ?: return
        val news = entity?.lists
        if (news == null || news.isEmpty()) {
            finishedGroups.add(index)
        } else {
            val all = ArrayList<NewItem>(group.lists ?: emptyList())
            all.addAll(news)
            group.lists = all
        }
        notifyDataSetChanged()
    }

    /** The group that the item at a list position belongs to. */
    fun getGroupIndex(position: Int): Int {
        var group = 0
        for ((start, index) in headerPositions) {
            if (start <= position && index > group) group = index
        }
        return group
    }

    /** The list position of a group's header. */
    fun getGroupStartPosition(groupPosition: Int): Int {
        for ((start, index) in headerPositions) {
            if (index == groupPosition) return start
        }
        return 0
    }

    override fun hasFooter(groupPosition: Int): Boolean = !finishedGroups.contains(groupPosition)

    override fun getChildCount(groupPosition: Int): Int = getItem(groupPosition)?.lists?.size ?: 0

    override fun getHeaderViewType(groupPosition: Int): Int = TYPE_HEADER

    override fun getFooterViewType(groupPosition: Int): Int = TYPE_FOOTER

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int = TYPE_CHILD

    override fun isFooterEnabled(groupPosition: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.DIMEN_12DP)
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (viewType) {
            TYPE_HEADER -> text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            TYPE_FOOTER -> {
                text.gravity = Gravity.CENTER
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                text.setText(R.string.special_tag_more)
            }
            else -> {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                text.setTextColor(0xff333333.toInt())
            }
        }
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        val text = holder.itemView as TextView
        text.text = getItem(groupPosition)?.tag
        text.setTextColor(themeColor)
    }

    override fun bindFooter(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        (holder.itemView as TextView).setTextColor(themeColor)
    }

    override fun bindChild(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {
        (holder.itemView as TextView).text = getItem(groupPosition)?.lists?.get(childPosition)?.title
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CHILD = 2
        private const val TYPE_FOOTER = 3
    }
}
