/*
 * Builds the live screen's two popups: an HTML description sheet that rises from the bottom, and a
 * right-hand seat panel that reports the tapped seat to the caller. Both methods inflate a layout
 * with no parent, set it as the dialog content and wire a close view. They widen the close view's
 * tap area through the private helper. Then they size and place the window, turn off background
 * dimming and show the dialog. The helper defers its work with post, so the hit rect it reads has
 * already been laid out.
 */
package com.drabetro.cloud.cjy.live

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import app.jsbridge.JsBridge
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.entity.Seat
import com.drabetro.cloud.cjy.live.view.LiveSeatsView
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.webview.CmsWebView
import com.drabetro.cloud.webview.CmsWebViewClient

class LiveDialogs {
    companion object DialogBuilder {

        /**
         * Grows the child's tappable rectangle by the given pixel amounts on each side and
         * installs it as a TouchDelegate on the parent; a parent holds only one delegate, so a
         * second call for another child of the same parent replaces the first.
         */
        private fun expandTouchArea(child: View, top: Int, bottom: Int, left: Int, right: Int) {
            // The child must already be attached to a View parent; a null or non-View parent makes
            // this cast throw before anything is posted.
            val parent = child.parent as View
            // Posting waits for the pending layout pass; read earlier, the hit rect could still be
            // zero-sized.
            parent.post {
                val actionPlus = Rect()
                child.isEnabled = true
                // The hit rect is in the parent's coordinates, as TouchDelegate expects. Example:
                // bounds (100,20,140,60) widened by 10 on each side become (90,10,150,70).
                child.getHitRect(actionPlus)
                actionPlus.top -= top
                actionPlus.bottom += bottom
                actionPlus.left -= left
                actionPlus.right += right
                val touchDelegate = TouchDelegate(actionPlus, child)
                if (child.parent is View) {
                    (child.parent as View).touchDelegate = touchDelegate
                }
            }
        }

        /**
         * 描述弹窗
         * @param context 上下文
         * @param title 标题
         * @param html h5内容
         */
        fun showDescriptionDialog(
            context: Context,
            title: String?,
            html: String?
        ) {
            // 检查参数
            if (TextUtils.isEmpty(html)) return
            // 创建 Dialog
            val dialog = Dialog(context, com.cj.yun.yunyang.R.style.custom_dialog)
            // 设置 view
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.live_shopping_vertical_des_dialog_view,
                null
            )
            // 设置 圆角和颜色
            val radiusTop = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            // Four radius values followed by four zeros round only the top corners, so the sheet's
            // bottom edge sits flush with the screen.
            view.background = ShapeUtils.createRectangleGradientDrawable(
                floatArrayOf(
                    radiusTop, radiusTop, radiusTop, radiusTop, 0f, 0f,
                    0f, 0f
                ),
                context.resources.getColor(com.cj.yun.yunyang.R.color.color_cc000000)
            )
            dialog.setContentView(view)

            // 设置标题
            val titleTV = view.findViewById<TextView>(com.cj.yun.yunyang.R.id.titleTV)
            titleTV.text = title

            // 设置关闭按钮
            val closeView = view.findViewById<View>(com.cj.yun.yunyang.R.id.closeView)
            closeView.setOnClickListener {
                dialog.dismiss()
            }
            val touchPadding = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            // Uses the 10dp value in whole pixels on every side of the close button.
            expandTouchArea(
                closeView,
                touchPadding,
                touchPadding,
                touchPadding,
                touchPadding
            )

            // 设置webview
            val webView = view.findViewById<CmsWebView>(com.cj.yun.yunyang.R.id.webView)
            webView.settings.setFeatureEnabled(false)
            // The context must be an Activity; an application or service context makes this cast
            // throw.
            val jsBridge = JsBridge(context as Activity, webView)
            webView.webViewClient = CmsWebViewClient(context, jsBridge, null)
            // With a null base URL the HTML loads against about:blank, so relative links and
            // resources in it do not resolve to any server.
            webView.loadDataWithBaseURL(
                null,
                html,
                "text/html",
                "UTF-8",
                "about:blank"
            )

            // 设置弹窗格式
            val window = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(com.cj.yun.yunyang.R.style.AnimBottom)
            val lp = window?.attributes
            lp?.width = DeviceUtils2.getScreenWidth(context)
            // Leaves a 154dp strip above the sheet; on a 2000px-high screen at density 3 that is
            // 462px, giving a 1538px-high sheet.
            lp?.height = DeviceUtils2.getScreenHeight(context) -
                    context.resources.getDimensionPixelSize(
                        com.zt.player.R.dimen.DIMEN_154DP
                    )
            // Assigning the attributes back is what makes the window apply the new width and
            // height.
            window?.attributes = lp
            window?.setDimAmount(0F) // 弹窗背景不要变黑

            // 弹窗
            dialog.show()
        }

        /**
         * 设置更多座位弹窗
         * @param context 上下文
         * @param mSeats 座位数据
         * @param callback 座位点击回调
         */
        fun showMoreSeatsDialog(
            context: Context,
            mSeats: MutableList<Seat>?,
            callback: ((View, Seat) -> Unit)?
        ): Dialog {
            // 创建 Dialog
            val dialog = Dialog(context, com.cj.yun.yunyang.R.style.custom_dialog)

            // 设置 view
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(
                R.layout.live_shopping_vertical_more_seats_dialog_view,
                null
            )
            view.setBackgroundColor(context.resources.getColor(com.cj.yun.yunyang.R.color.color_cc000000))
            dialog.setContentView(view)

            // 设置关闭按钮背景
            val closeView = view.findViewById<View>(com.cj.yun.yunyang.R.id.closeView)
            // Gives the close view a 2dp-rounded white rectangle, drawn at 70% opacity by the next
            // line.
            closeView.background = ShapeUtils.createRectangleGradientDrawable(
                context.resources.getDimension(com.zt.player.R.dimen.DIMEN_2DP),
                context.resources.getColor(com.cj.yun.yunyang.R.color.color_ffffff)
            )
            closeView.alpha = 0.7f
            closeView.setOnClickListener {
                dialog.dismiss()
            }
            val touchPadding = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)
            expandTouchArea(
                closeView,
                touchPadding,
                touchPadding,
                touchPadding,
                touchPadding
            )

            // 设置座位数据
            val moreSeatsLayout = view.findViewById<LiveSeatsView>(R.id.moreSeatsLayout)
            moreSeatsLayout.setSeats(mSeats, true)
            // Dismisses first, then forwards the tapped view and seat; with a null callback the
            // tap only closes the panel.
            moreSeatsLayout.setCallBack { view, obj ->
                dialog.dismiss()
                callback?.let { it(view, obj) }
            }

            // 设置弹窗格式
            val window = dialog.window
            // END gravity with a 227dp width and full screen height makes the dialog a right-side
            // panel that slides in with AnimRight.
            window?.setGravity(Gravity.END)
            window?.setWindowAnimations(com.cj.yun.yunyang.R.style.AnimRight)
            val lp = window?.attributes
            lp?.width =
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_227DP)
            lp?.height = DeviceUtils2.getScreenHeight(context)
            window?.attributes = lp
            window?.setDimAmount(0F) // 弹窗背景不要变黑

            // 弹窗
            dialog.show()
            return dialog
        }
    }
}
