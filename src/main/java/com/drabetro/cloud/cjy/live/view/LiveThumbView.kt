/*
 * Shows a list of image URLs as a thumbnail block whose layout depends on how many there are, and
 * opens DetailPicPreviewActivity on tap. The init block reads two paddings and the screen width
 * once and derives the tile sizes that every layout uses. setImages clears the old children and
 * picks the layout: one 16:9 image for a single URL, two-per-row tiles for two or four, and
 * three-per-row tiles otherwise. Each image's listener sends the list and its own position to the
 * preview.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.interact.DetailPicPreviewActivity
import com.drabetro.cloud.utils.DeviceUtils2
import com.nostra13.universalimageloader.core.ImageLoader
import com.calnolor.cj_yun.R

class LiveThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrName: Int = 0
) : LinearLayout(context, attrs, defStyleAttrName) {

    /**
     * Read from the LiveThumbView styleable at indices 0 and 1, defaulting to 15dp. Both are
     * subtracted from the screen width, so together they act as the total side space.
     */
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0
    private var itemSpacing: Int = 0
    private val screenWidth: Int
    /**
     * Edge length of a square tile in grid and row layouts. It is fixed in init from the screen
     * width.
     */
    private var gridItemSize: Int = 0
    private var singleItemSize: Int = 0

    init {
        screenWidth = DeviceUtils2.getScreenWidth(context)
        // 初始化资源属性，允许在 XML 中自定义 padding
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LiveThumbView)

        horizontalPadding =  typedArray.getDimensionPixelSize(
            0,
            resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP))
        verticalPadding = typedArray.getDimensionPixelSize(
            1,
            resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP))
        typedArray.recycle()



        itemSpacing = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)

        // Three tiles and two gaps fill the width left after padding. Example: a 1080 screen,
        // paddings of 45 and spacing of 15 give (1080 - 90 - 30) / 3 = 320 per grid tile. The row
        // size uses the same two gaps: 960 / 2 = 480.
        gridItemSize = (screenWidth - horizontalPadding - verticalPadding - itemSpacing * 2) / 3
        singleItemSize = (screenWidth - horizontalPadding - verticalPadding - itemSpacing * 2) / 2
        DeviceUtils2.getScreenWidth(context)

    }

    /**
     * Used for two or four images. A row starts at index 0 and at index 2, so four images give
     * rows [0,1] and [2,3], with the second row spaced lower. Only the first tile of each row gets
     * a right gap.
     */
    private fun createRowLayout(imageList: List<String>): LinearLayout {
        // 上下排列的容器
        val rootView = LinearLayout(context)
        rootView.orientation = VERTICAL
        val rootLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rootView.layoutParams = rootLayoutParams

        var childView: LinearLayout? = null
        for (imgIndex in imageList.indices) {
            val isFirstOrThird = imgIndex == 0 || imgIndex == 2
            if (isFirstOrThird) {
                // 每个横向排列的容器
                childView = LinearLayout(context)
                val childViewLayoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (imgIndex != 0) {
                    childViewLayoutParams.topMargin = itemSpacing
                }
                childView.layoutParams = childViewLayoutParams
                rootView.addView(childView)
            }
            val shouldAddMarginRight = (imgIndex == 0 || imgIndex == 2)
            val imageView = createImageView(imageList[imgIndex], shouldAddMarginRight, true)
            childView?.addView(imageView)
            setImageClickListener(imageView, imageList, imgIndex)
        }
        return rootView
    }

    /**
     * A row starts at every index divisible by 3, so seven images give rows of 3, 3 and 1. The
     * right gap is left off only at indices 2, 5 and 8.
     */
    private fun createGridLayout(imageList: List<String>): LinearLayout {
        val rootView = LinearLayout(context)
        rootView.orientation = VERTICAL
        val rootLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        rootView.layoutParams = rootLayoutParams

        var childView: LinearLayout? = null
        for (imgIndex in imageList.indices) {
            if (imgIndex % 3 == 0) {
                childView = LinearLayout(context)
                val childViewLayoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (imgIndex != 0) {
                    childViewLayoutParams.topMargin = itemSpacing
                }
                childView.layoutParams = childViewLayoutParams
                rootView.addView(childView)
            }
            val shouldAddMarginRight =
                (imgIndex != 2 && imgIndex != 5 && imgIndex != 8)
            val imageView = createImageView(imageList[imgIndex], shouldAddMarginRight, false)
            childView?.addView(imageView)
            setImageClickListener(imageView, imageList, imgIndex)
        }
        return rootView
    }

    /**
     * A square tile sized singleItemSize for row layouts and gridItemSize otherwise, cropped to
     * fill. The optional right margin is the gap to the next tile.
     */
    private fun createImageView(
        url: String,
        shouldAddMarginRight: Boolean,
        isHorizontalImage: Boolean
    ): ImageView {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val childSize = if (isHorizontalImage) singleItemSize else gridItemSize
        val layoutParams = LayoutParams(childSize, childSize)
        layoutParams.setMargins(0, 0, if (shouldAddMarginRight) itemSpacing else 0, 0)
        imageView.layoutParams = layoutParams
        ImageLoader.getInstance()
            .displayImage(url, imageView, ImageOptionsUtils.getListOptions(9))
        return imageView
    }

    /**
     * The image takes the full padded width and a 16:9 height. With a width of 990 the height is
     * 990 * 9 / 16 = 556.875, truncated to 556. The preview gets a one-element list at position 0.
     */
    private fun createSingleImage(url: String): ImageView {
        val imageView = ImageView(context)
        val width = screenWidth - horizontalPadding - verticalPadding
        val calculateHeight = (width * (9.0f / 16.0f)).toInt()
        val layoutParams = LayoutParams(width, calculateHeight)
        val listOption = ImageOptionsUtils.getListOptions(15)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = layoutParams
        ImageLoader.getInstance().displayImage(url, imageView, listOption)
        setImageClickListener(imageView, listOf(url), 0)
        return imageView
    }

    private fun setImageClickListener(
        view: View,
        imageList: List<String?>,
        position: Int
    ) {
        // The list is copied once when the listener is set, as an ArrayList for
        // putStringArrayListExtra.
        val photoList = imageList.filterNotNull().toCollection(ArrayList())
        view.setOnClickListener {
            val intent = Intent(context, DetailPicPreviewActivity::class.java)
            intent.putStringArrayListExtra("photoList", photoList)
            intent.putExtra("index", position)
            context.startActivity(intent)
        }
    }

    fun setImages(imageList: List<String>?) {
        // Null or empty input hides the view and returns before the old children are removed.
        if (imageList.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        removeAllViews()
        if (imageList.size == 1) {
            val imgUrl = imageList[0]
            // A single blank URL hides the view instead of adding an empty image.
            if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
                visibility = GONE
                return
            }
            visibility = VISIBLE
            val imageView = createSingleImage(imgUrl)
            addView(imageView)
            return
        }

        // Three, five or more images use the grid.
        if (imageList.size == 2 || imageList.size == 4) {
            addView(createRowLayout(imageList))

        } else {
            addView(createGridLayout(imageList))
        }
    }
}
