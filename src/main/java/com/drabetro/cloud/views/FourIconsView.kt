/*
 * A compound LinearLayout that shows up to four icon tiles taken from a NewItem and, below them,
 * up to two headlines belonging to the selected tile. bindData fills the tiles through
 * setGridIconData and then selects the first one. A click on a tile goes through onClick to
 * selectItem, which recolours every tile and refills the headline area from the clicked tile's
 * tag. The asynchronous icon-load callback also reads selectedIndex, so an icon that finishes
 * loading after a selection is tinted to match it.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class FourIconsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Lazy because findViewById only works after init has inflated the layout; the init block runs
     * first, so the first access finds the tiles.
     */
    private val layoutArray: ArrayList<LinearLayout> by lazy {
        arrayListOf(
            findViewById(com.calnolor.cj_yun.R.id.linearLayout1),
            findViewById(com.calnolor.cj_yun.R.id.linearLayout2),
            findViewById(com.calnolor.cj_yun.R.id.linearLayout3),
            findViewById(com.calnolor.cj_yun.R.id.linearLayout4)
        )
    }
    private val themeColor: Int by lazy { ActivityUtils.getThemeColor(context) }
    private val defaultTextColor: Int by lazy { resources.getColor(R.color.color_6a6a6a) }
    private val defaultBgColor: Int by lazy { resources.getColor(R.color.color_fafafa) }
    private val padding: Int by lazy { resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) }
    private val outerPadding: Int by lazy { resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP) }

    /**
     * Written only by updateItemView for the selected tile, and read when an icon finishes
     * loading.
     */
    private var selectedIndex: Int = 0

    init {
        init(context)
    }


    private fun setGridIconData(item: NewItem) {

        // Clamps to the four tiles: six icons fill all four tiles, while two icons fill the first
        // two and leave tiles 3 and 4 for the hiding loop below.
        val count = if (item.fourIcons.size > layoutArray.size) layoutArray.size else item.fourIcons.size
        for (i in 0 until count) {
            val vo = item.fourIcons[i]
            val linearLayout: LinearLayout = layoutArray[i]
            // Each tile is expected to hold an ImageView as child 0 and a TextView as child 1, or
            // these casts throw.
            val imageView: ImageView = linearLayout.getChildAt(0) as ImageView
            val textView: TextView = linearLayout.getChildAt(1) as TextView

            ImageLoader.getInstance().displayImage(vo.icon, imageView, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {}

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    // The tint is applied here because the drawable exists only once loading
                    // completes. mutate keeps the colour filter off any drawable state shared
                    // elsewhere. selectedIndex is read at completion time, not when binding
                    // started.
                    val drawable = imageView.drawable?.mutate()
                    drawable?.setColorFilter(
                        if (selectedIndex == i) themeColor else defaultTextColor,
                        PorterDuff.Mode.SRC_IN
                    )
                    imageView.setImageDrawable(drawable)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {}

            })

            textView.text = vo.title

            // setNewsData later casts this tag back to NewItem to find the tile's headlines.
            linearLayout.tag = item.fourIcons[i]
            linearLayout.visibility = View.VISIBLE

        }
        for (i in count until layoutArray.size) {
            // INVISIBLE rather than GONE, so unused tiles keep their slot and the remaining tiles
            // stay in the same positions.
            layoutArray[i].visibility = View.INVISIBLE
        }

    }

    /**
     * Builds a fresh IconBackground each time with the given fill, using a fixed corner radius,
     * line colour and line width from resources.
     */
    private fun createBackground(bgColor: Int): IconBackground {
        val radius: Int = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP)
        val lineColor: Int = resources.getColor(R.color.color_594e4e4e)
        val lineWidth: Int = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
        return IconBackground(radius, lineColor, Color.TRANSPARENT, lineWidth, bgColor, null, null)
    }

    private fun updateItemView(view: LinearLayout?, isSelectedItem: Boolean) {
        view ?: return
        // indexOf gives the tile's position (0 to 3), which matches the index i compared in the
        // image callback.
        if (isSelectedItem) selectedIndex = layoutArray.indexOf(view)
        val imageView = view.getChildAt(0) as ImageView
        val textView = view.getChildAt(1) as TextView

        val textColor = if (isSelectedItem) themeColor else defaultTextColor
        val bgColor = if (isSelectedItem) Color.WHITE else defaultBgColor

        imageView.drawable?.mutate()?.let {
            it.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            imageView.setImageDrawable(it)
        }

        textView.setTextColor(textColor)

        view.background = createBackground(bgColor)
    }

    /**
     * Every tile is updated, so exactly one tile ends up selected when view is one of the four.
     */
    private fun selectItem(view: View?) {
        view ?: return
        layoutArray.forEach {
            if (view === it) {
                (updateItemView(it, true))
            } else
                (updateItemView(it, false))
        }
        setNewsData(view)
    }

    private fun setNewsData(view: View) {
        val item = view.tag as NewItem
        // A tile with no contents hides the whole headline area and skips the indicator and
        // listeners.
        if (item.contents.isNullOrEmpty()) {
            val layout: LinearLayout = findViewById(com.calnolor.cj_yun.R.id.news_layout)
            layout.visibility = View.GONE
            return
        }

        val layout = findViewById<LinearLayout>(com.calnolor.cj_yun.R.id.news_layout)
        layout.visibility = View.VISIBLE

        // Deferred with post so that view.x and view.width hold laid-out values. For example,
        // outerPadding 30, x 100 and width 80 give 15 + 100 + 40 = 155, which puts the indicator
        // near the tile's centre.
        post {
            val upIndicator: ImageView = findViewById(com.calnolor.cj_yun.R.id.up_indicator)
            upIndicator.x = (outerPadding shr 1) + (view.x + (view.width shr 1))
        }

        val onClickListener = object : OnClickListener {
            override fun onClick(v: View) {
                val item = v.tag as NewItem
                ActivityUtils.startNewsDetailActivity(context, item)
            }
        }

        // Any count other than one shows the first two contents (three or more still show only
        // two). A count of exactly one hides the second headline.
        if (item.contents.size != 1) {
            val news1 = findViewById<TextView>(com.calnolor.cj_yun.R.id.news1)

            news1.text = item.contents[0].title
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news1).tag = item.contents[0]
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news1).setOnClickListener(onClickListener)

            val news2 = findViewById<TextView>(com.calnolor.cj_yun.R.id.news2)

            news2.visibility = View.VISIBLE
            news2.text = item.contents[1].title
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news2).tag = item.contents[1]
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news2).setOnClickListener(onClickListener)
        } else {
            val news1 = findViewById<TextView>(com.calnolor.cj_yun.R.id.news1)

            news1.text = item.contents[0].title
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news1).tag = item.contents[0]
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news1).setOnClickListener(onClickListener)
            findViewById<TextView>(com.calnolor.cj_yun.R.id.news2).visibility = View.GONE
        }

    }


    /**
     * A null item or an empty icon list hides the whole view. Otherwise the tiles are filled
     * before tile 1 is selected, because selection reads the tags set during filling.
     */
    fun bindData(item: NewItem?) {
        if (item == null || item.fourIcons.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE


        setGridIconData(item)
        selectItem(findViewById(com.calnolor.cj_yun.R.id.linearLayout1))
    }

    fun init(context: Context) {
        // The layout is inflated into this view, and this must happen before layoutArray is first
        // touched below.
        LayoutInflater.from(context).inflate(R.layout.view_four_icons_layout, this)

        layoutArray.forEach {
            it.setOnClickListener(this)
            it.background = createBackground(defaultBgColor)
        }

    }

    override fun onClick(view: View) {
        selectItem(view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // four square items per row, separated by padding and inset by outerPadding on both sides
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        // Doubling outerPadding covers both sides, and three gaps separate four tiles. For
        // example, a width of 1080 with outerPadding 45 and padding 30 gives (1080 - 90 - 90) / 4
        // = 225.
        val childWidth = ((width - (outerPadding shl 1) - padding * 3) / 4)

        layoutArray.forEach {
            val params = it.layoutParams
            params.width = childWidth
            params.height = childWidth
        }
        // The tile params are set before super measures the children, so they are measured at the
        // new square size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
