/*
 * Renders a NewItem's contents as a vertical list in newsLayout, picking a row layout by slider
 * type. Type 1 gives title-and-time rows, types 2, -2 and 3 give a single-line scrolling headline
 * row, and any other type gives a news card built from top, right-picture, bottom and read-mark
 * parts. bindNewsItems sets the container margins, rebuilds the rows and toggles the header and
 * bottom line. createItemView builds each row and makes it open the news detail screen when
 * tapped. Cards with a thumbnail post a BottomLayoutTask to re-anchor their bottom part.
 */
package com.drabetro.cloud.cjy.home.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.views.CustomMarqueeTextView
import com.drabetro.cloud.views.FiveNewsItemBottomView
import com.drabetro.cloud.views.FiveNewsItemCenterView
import com.drabetro.cloud.views.FiveNewsItemTopView
import com.drabetro.cloud.views.NewsItemReadedMarkView
import kotlinx.android.synthetic.main.cjy_news_list_view.view.*

//类似新闻列表布局
class CjyNewsListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?= null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_news_list_view, this)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F7F8FA))
    }

    fun bindNewsItems(newItem: NewItem) {
        // With no contents, only slider types -2 and 3 go on, and the item wraps itself as a
        // one-element list. For example, a type 3 item with an empty list becomes [itself] and
        // shows one headline row. Other types return early and leave earlier rows untouched.
        if (newItem.getContents() == null || newItem.getContents().isEmpty()) {
            if (newItem.getSlidertype() != -2 && newItem.getSlidertype() != 3) {
                return
            }
            val items = ArrayList<NewItem>().apply {
                add(newItem)
            }
            // This changes the passed model, so a later bind of the same object finds non-empty
            // contents.
            newItem.setContents(items)
        }
        val itemList = newItem.getContents()
        itemList?.let { items ->
            val pading10 = context.getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_10DP)
            val pading15 = context.getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_15DP)
            val pading5 = context.getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_5DP)
            var rllayoutParams : RelativeLayout.LayoutParams
            var lnLayoutParams : LinearLayout.LayoutParams
            // Type 1 insets the outer container by the 15dp and 10dp dimens and keeps the list
            // flush; every other type keeps the container flush and adds 5dp above and below the
            // list.
            if (newItem.getSlidertype() == 1) {
                rllayoutParams = ll_parent.getLayoutParams() as RelativeLayout.LayoutParams
                rllayoutParams.setMargins(pading15, pading10, pading15, pading10)
                lnLayoutParams = newsLayout.getLayoutParams() as LinearLayout.LayoutParams
                lnLayoutParams.setMargins(0, 0, 0, 0)
            } else {
                rllayoutParams = ll_parent.getLayoutParams() as RelativeLayout.LayoutParams
                rllayoutParams.setMargins(0, 0, 0, 0)
                lnLayoutParams = newsLayout.getLayoutParams() as LinearLayout.LayoutParams
                lnLayoutParams.setMargins(0, pading5, 0, pading5)
            }
            // Rows are rebuilt from scratch on each bind, so repeated binds never pile up views.
            newsLayout.removeAllViews()
            for (newsItem in items) {
                val itemView = createItemView(newsItem, newItem.getSlidertype())
                newsLayout.addView(itemView)
            }
            newItem.setTopVisible(false)
            // The bottom line is only ever made visible here, for types 2 and -2 with
            // isBottomVisible; otherwise it keeps its visibility from the layout or an earlier
            // bind.
            if (newItem.isBottomVisible() && (newItem.getSlidertype() == 2 || newItem.getSlidertype() == -2)) {
                bottom_line.visibility = View.VISIBLE
            }
            if (newItem.isIs_head_show()) {
                list_header.visibility = View.VISIBLE
                list_header.setData(newItem)
            } else {
                list_header.visibility = View.GONE
            }
        }
    }

    // Rows are inflated with a null parent, so layout attributes on each row layout's root are
    // ignored and addView supplies default params unless a branch sets its own.
    private fun createItemView(newsItem: NewItem, slider_type: Int): View {
        val itemView: View
        if (slider_type == 1) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.cjy_news_list_item_view, null)
            val titleView = itemView.findViewById<TextView>(R.id.titleView)
            val timeView = itemView.findViewById<TextView>(R.id.dataTimeView)
            titleView.text = newsItem.title
            timeView.text = newsItem.published
        } else if (slider_type == 2 || slider_type == -2 || slider_type ==3) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_gongyi_hot_news, null)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height = this.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP)
            itemView.layoutParams  = layoutParams
            val vertMarqueeTextView = itemView.findViewById<CustomMarqueeTextView>(R.id.tv_hot_title)
            val topView = itemView.findViewById<TextView>(R.id.tv_top)
            val shadeView = itemView.findViewById<View>(R.id.shadeView)
            val view = itemView.findViewById<View>(R.id.viewDot)
            vertMarqueeTextView.text = newsItem.title
            // measureText gives the title's pixel width at the current paint size, which is
            // compared with maxSize to decide whether to scroll.
            var measureText = vertMarqueeTextView.paint.measureText(newsItem.title)
            measureText = Math.abs(measureText)
            var maxSize: Int
            // Type 3 swaps the dot for a theme-coloured bordered tag and reserves 53dp. For
            // example, on a 1080px-wide screen where 53dp is 159px, titles wider than 921px
            // scroll, and no shade is shown.
            if (slider_type == 3) {
                val screenWidth = DeviceUtils2.getScreenWidth(this.getContext())
                view.visibility = View.GONE
                shadeView.visibility = View.GONE
                topView.visibility = View.VISIBLE
                val themeColor = ActivityUtils.getThemeColor(this.getContext())
                topView.setTextColor(themeColor)
                val resources = this.getResources()
                maxSize = screenWidth - resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_53DP)
                val resources2 = this.getResources()
                val createRectangleGradientDrawableWithBorder =
                    ShapeUtils.createRectangleGradientDrawableWithBorder(resources2.getDimension(com.zt.player.R.dimen.DIMEN_3DP),
                        themeColor, -1, resources2.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
                topView.background = createRectangleGradientDrawableWithBorder
                if (measureText > maxSize.toDouble()) {
                    vertMarqueeTextView.startScroll()//开始滚动
                }
            } else {
                // Types 2 and -2 lead with a theme-tinted dot and reserve only 25dp, and the shade
                // overlay appears only when the title overflows and scrolls.
                val screenWidth = DeviceUtils2.getScreenWidth(this.getContext())
                val resources3 = this.getResources()
                maxSize = screenWidth - resources3.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP)
                topView.visibility = View.GONE
                view.visibility = View.VISIBLE
                view.backgroundTintList = ColorStateList.valueOf(ActivityUtils.getThemeColor(this.getContext()))
                if (measureText > maxSize.toDouble()) {
                    shadeView.visibility = View.VISIBLE
                    vertMarqueeTextView.startScroll()//开始滚动
                } else {
                    shadeView.visibility = View.GONE
                }
            }
            // Taps on the scrolling title open the same detail screen as taps on the row.
            vertMarqueeTextView.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtils.startNewsDetailActivity(context, newsItem)
                }
            })
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.five_news_item_sytle_right_pic, null)
            val topNewItem = itemView.findViewById<FiveNewsItemTopView>(R.id.news_item_top)
            val centerRightNewItem =
                itemView.findViewById<FiveNewsItemCenterView>(R.id.news_item_right_pic)
            val bottomNewItem = itemView.findViewById<FiveNewsItemBottomView>(R.id.news_item_bottom)
            val markNewItem = itemView.findViewById<NewsItemReadedMarkView>(R.id.news_item_mark)

            topNewItem.bindData(newsItem)
            centerRightNewItem.bindData(null, newsItem, null)
            bottomNewItem.bindData(null, newsItem, null)
            markNewItem.bindData(newsItem)

            // Without a thumbnail, the bottom part sits below the top part with a 25dp gap and
            // drops the picture-based rules. With one, BottomLayoutTask applies the
            // picture-aligned rules later, when the posted task runs.
            val layoutParams = bottomNewItem.getLayoutParams() as RelativeLayout.LayoutParams
            //单排布局和对方布局底部布局特殊处理
            if (TextUtils.isEmpty(newsItem.thumb)) {
                layoutParams.topMargin = bottomNewItem.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP)
                layoutParams.addRule(RelativeLayout.BELOW, R.id.news_item_top)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0)
            } else {
                topNewItem.post(BottomLayoutTask(layoutParams, bottomNewItem))
            }
            // Applies the current params at once; in the thumbnail case the posted task changes
            // and applies them again.
            bottomNewItem.setLayoutParams(layoutParams)
            val paddingTop = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
            // Only isPaddingTop items get the 15dp top padding, and side and bottom padding are
            // always set to 0.
            itemView.setPadding(0, if (newsItem.isPaddingTop) paddingTop else 0, 0, 0)
        }
        // Every row type opens the news detail screen for its own item when tapped.
        itemView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                ActivityUtils.startNewsDetailActivity(context, newsItem)
            }
        })
        return itemView
    }
}
