/*
 * Renders live comments as list rows with avatar, nickname, date, comment text and a marker view,
 * in a dark or light theme fixed at construction. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder takes the item from the inherited list by position and passes it with the theme
 * flag to the holder's bind. bind loads the avatar through the shared ImageLoader, assembles the
 * comment as styled text and applies the theme colors. Pinned comments get an icon in front, and
 * replies get a colored @name prefix.
 */
package com.drabetro.cloud.cjy.live.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.bind.ui.CenteredImageSpan
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.entity.LiveComment
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter
import com.nostra13.universalimageloader.core.ImageLoader

class CommentAdapter(context: Context, private val darkTheme: Boolean) :
    RefreshRecyclerAdapter<LiveComment>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(
                R.layout.live_shopping_vertical_comment_list_item_view,
                null
            )
        return CommentViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerViewWithHeaderFooter.HeaderFooterViewHolder,
        position: Int
    ) {
        if (holder is CommentViewHolder) {
            var entity = list[position]
            holder.bind(entity, darkTheme)

        }
    }

    /**
     * Declared inner so that addTopIcon and bind can use the adapter's context for drawables and
     * colors.
     */
    inner class CommentViewHolder(view: View) : RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(view) {
        private val avatarView = view.findViewById<ImageView>(R.id.avatarView)
        private val nickNameView = view.findViewById<TextView>(R.id.nickNameView)
        private val dateView = view.findViewById<TextView>(R.id.dateView)
        private val commentView = view.findViewById<TextView>(R.id.commentView)
        private val marrowView = view.findViewById<View>(R.id.marrowView)

        // Replaces the leading placeholder character with the top icon
        private fun addTopIcon(builder: SpannableStringBuilder): SpannableStringBuilder {
            val drawableTag = ContextCompat.getDrawable(
                context,
                R.drawable.live_shopping_commnet_top_icon
            )
            drawableTag?.let {
                // Gives the drawable its intrinsic size as bounds, so the image span has a size to
                // draw it at.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            builder.setSpan(CenteredImageSpan(drawableTag), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return builder
        }

        fun bind(entity: LiveComment, darkTheme: Boolean) {
            var imageLoader = ImageLoader.getInstance()
            imageLoader.displayImage(
                entity.avatar, avatarView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb)
            )
            nickNameView.text = entity.name
            dateView.text = entity.published_format
            var replayName = entity.replied?.name
            var builder: SpannableStringBuilder
            // TextUtils.isEmpty treats a null and an empty reply name alike, so such comments show
            // only their content, and a null content is shown as nothing.
            if (TextUtils.isEmpty(replayName)) {
                var commentStr = entity.content?:""
                if (entity.is_top() == 1){
                    // The leading "*" and space act as a placeholder pair, and addTopIcon covers
                    // the "*" at index 0 with the pin icon.
                    commentStr = "* $commentStr"
                    builder = SpannableStringBuilder(commentStr)
                    addTopIcon(builder)
                }else{
                    builder = SpannableStringBuilder(commentStr)
                }
            } else {
                var commentStr = "@$replayName  ${entity.content}"
                if (entity.is_top() == 1) {
                    commentStr = "* $commentStr"
                    builder = SpannableStringBuilder(commentStr)
                    addTopIcon(builder)
                } else {
                    builder = SpannableStringBuilder(commentStr)
                }
                // The "* " prefix shifts the name by two characters. Replying to "Bob" in a pinned
                // comment gives "* @Bob  hi" and colors indices 2 to 6; an unpinned one gives
                // "@Bob  hi" and colors 0 to 4.
                val nameStart = if (entity.is_top() == 1) 2 else 0
                builder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            itemView.context, if (darkTheme) {
                                R.color.color_FFAB11
                            } else {
                                R.color.color_DF1819
                            }
                        )
                    ), nameStart, nameStart + "@$replayName".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            commentView.text = builder
            // Visibility is set in both branches because holders are reused, so a row never keeps
            // the marker of an earlier comment; it shows only when is_perfect() returns 1.
            marrowView.visibility = if (entity.is_perfect() == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Both themes set every color explicitly on each bind. Light rows get a white
            // background with color_202328 text. Dark rows get a transparent background, so
            // whatever lies behind the list shows through, with color_ffffff text.
            if (!darkTheme) {
                itemView.setBackgroundColor(Color.WHITE)
                nickNameView.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
                dateView.setTextColor(ContextCompat.getColor(context, com.zt.player.R.color.color_999999))
                commentView.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
                nickNameView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
                dateView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
                commentView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
            }
        }
    }


}
