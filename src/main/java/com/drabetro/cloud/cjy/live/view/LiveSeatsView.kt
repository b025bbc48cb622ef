/*
 * Builds a row or column of selectable seat tiles from a list of Seat objects and reports which
 * one the user picked. setSeats clears the old tiles, sets the orientation and creates one tile
 * per seat with createSeatItem or createVerticalSeatItem. It then clicks the first tile so the
 * first seat starts out selected. Each tile's click listener stores selectedSeat and calls
 * updateSelection. updateSelection walks seatViews in step with seats to reset every tile,
 * highlight the chosen one and invoke the callback.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.views.RoundImageView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.R

class LiveSeatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in setSeats and read by index in updateSelection; tiles exist only after setSeats,
     * so it is set before any click reaches it.
     */
    private lateinit var seats: List<Seat>
    /**
     * Compared with == on each click, so the equality of Seat decides whether a tap counts as
     * re-selecting the same seat and is ignored.
     */
    private var selectedSeat: Seat? = null
    /**
     * Outer view of each tile, in the same order as seats, so index i here pairs with seats[i]; it
     * is cleared together with the children in setSeats.
     */
    private val seatViews = mutableListOf<View>()

    private val unselectedBgId = com.cj.yun.yunyang.R.id.unselected_bg_view

    /**
     * Horizontal tile: a RelativeLayout tagged with the seat, holding a 98dp by 56dp rounded
     * thumbnail with the title centred over it. findViewWithTag also checks the view it starts
     * from, so updateSelection finds this outer view itself.
     */
    private fun createSeatItem(seat: Seat): View {
        val itemView = RelativeLayout(context)
        itemView.setTag(seat)

        val width = resources.getDimensionPixelSize(R.dimen.DIMEN_98DP)
        val height = resources.getDimensionPixelSize(R.dimen.DIMEN_56DP)
        val imageView = RoundImageView(context)
        val imgLayoutParams = RelativeLayout.LayoutParams(width, height)
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        val margin = resources.getDimensionPixelOffset(R.dimen.DIMEN_2DP)
        imgLayoutParams.setMargins(margin, margin, margin, margin)
        imageView.layoutParams = imgLayoutParams
        imageView.setRadius(
            context.resources.getDimensionPixelSize(R.dimen.DIMEN_2DP))

        ImageLoader.getInstance().displayImage(
            seat.thumb, imageView, ImageOptionsUtils.getOptions(com.cj.yun.yunyang.R.drawable.default_sixteen_nine_big_pic))

        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14F)
        textView.setTextColor(ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_ffffff))
        val textLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        textView.layoutParams = textLayoutParams
        textView.text = seat.title

        itemView.addView(imageView)
        itemView.addView(textView)

        itemView.setOnClickListener {
            if (selectedSeat == seat) {
                return@setOnClickListener
            }
            selectedSeat = seat
            updateSelection(itemView, seat)
        }
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        val padding = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        layoutParams.setMargins(padding, padding, padding, padding)
        itemView.layoutParams = layoutParams
        seatViews.add(itemView)
        return itemView
    }

    private fun createMaskView(id: Int): View {
        val maskView = View(context)
        maskView.id = id
        maskView.setBackgroundColor(ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_7f000000))
        return maskView
    }

    /**
     * Vertical tile: a centred column with a 177dp by 102dp container holding the thumbnail and a
     * mask, and the title below it. Only the container carries the seat tag, so the border and
     * mask changes land on the container while the click listener sits on the outer column.
     */
    private fun createVerticalSeatItem(seat: Seat): View {
        val itemView = LinearLayout(context)
        itemView.orientation = VERTICAL
        itemView.gravity =  Gravity.CENTER
        // 容器
        val containerView = RelativeLayout(context)
        val width = resources.getDimensionPixelSize(R.dimen.DIMEN_177DP)
        val height = resources.getDimensionPixelSize(R.dimen.DIMEN_102DP)

        val layoutParams = LinearLayout.LayoutParams(width, height)
        containerView.tag = seat
        containerView.layoutParams = layoutParams

        val imageView = RoundImageView(context)
        val imgLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        val margin = resources.getDimensionPixelOffset(R.dimen.DIMEN_4DP)
        imgLayoutParams.setMargins(margin, margin, margin, margin)
        imageView.layoutParams = imgLayoutParams
        imageView.setRadius(
            context.resources.getDimensionPixelSize(R.dimen.DIMEN_4DP))

        ImageLoader.getInstance().displayImage(
            seat.thumb, imageView, ImageOptionsUtils.getOptions(com.cj.yun.yunyang.R.drawable.default_sixteen_nine_big_pic))

        containerView.addView(imageView)
        // Added after the image so the mask draws over it, dimming the tile until it is selected.
        containerView.addView(createMaskView(unselectedBgId))

        // 文字
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16F)
        textView.setTextColor(ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_ffffff))
        val textLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        textLayoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.DIMEN_7DP)
        textView.layoutParams = textLayoutParams
        textView.text = seat.title

        itemView.addView(containerView)
        itemView.addView(textView)

        itemView.setOnClickListener {
            if (selectedSeat == seat) {
                return@setOnClickListener
            }
            selectedSeat = seat
            updateSelection(itemView, seat)
        }
        val itemParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        itemParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)
        itemView.layoutParams = itemParams
        seatViews.add(itemView)
        return itemView
    }

    /**
     * The loop clears every tagged view's background and, in vertical mode, shows its mask. Then
     * the selected tagged view loses its mask and gets a border with a 4dp radius and a 1dp width.
     * The callback receives that tagged view, not the clicked outer view.
     */
    private fun updateSelection(selectedView: View, seat: Seat) {
        for ((index, view) in seatViews.withIndex()) {
            // This works only because seatViews and seats share their order. For example, the
            // third tile, index 2, finds the view tagged with seats[2].
            val seatView = view.findViewWithTag<View>(seats[index])
            seatView.background = null
            // Inside run the receiver is the tagged view, so findViewById searches only that
            // tile's container.
            seatView.takeIf { orientation == VERTICAL }
                ?.run {
                    val unselectedMask = findViewById<View>(unselectedBgId)
                    unselectedMask.visibility = VISIBLE
                }
        }
        val currentSeat = selectedView.findViewWithTag<View>(seat)
        currentSeat.takeIf { orientation == VERTICAL }
            ?.run {
                findViewById<View>(unselectedBgId).visibility = GONE
            }
        // The border colour depends on the tile type: vertical tiles are LinearLayouts and get
        // white, and horizontal tiles are RelativeLayouts and get the color_DF1819 resource.
        val background = ShapeUtils.createRectangleGradientDrawableWithBorder(
            resources.getDimension(R.dimen.DIMEN_4DP),
            if (selectedView is LinearLayout) {
                Color.WHITE
            } else {
                ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_DF1819)
            },0,
            resources.getDimensionPixelSize(R.dimen.DIMEN_1DP)
            )
        currentSeat.background = background
        callBack?.invoke(currentSeat, seat)
    }

    private var callBack: ((View, Seat) -> Unit)? = null

    fun setCallBack(callBack: (View, Seat) -> Unit) {
        this.callBack = callBack
    }

    /**
     * Null or empty input hides the view and keeps the previous tiles. Otherwise the old children
     * and seatViews are cleared first, so the indices line up with the new list.
     */
    fun setSeats(seatsList: List<Seat>?, isVertical: Boolean) {
        if (seatsList.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        seatViews.clear()
        removeAllViews()
        orientation = if (isVertical) {
            VERTICAL
        } else HORIZONTAL
        seats = seatsList
        seatsList.forEach {
            val view = if (isVertical) {
                createVerticalSeatItem(it)
            } else {
                createSeatItem(it)
            }
            addView(view)
        }
        // The list is non-empty here, so child 0 exists. Clicking it selects the first seat and
        // fires the callback for it.
        getChildAt(0).callOnClick()
    }
}
