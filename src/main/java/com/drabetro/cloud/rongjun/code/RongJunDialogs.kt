/*
 * Builds and shows two custom dialogs from static helpers, each inflating its own layout, drawing
 * a shape background, wiring buttons that close the dialog after any callback, then sizing and
 * placing the window before calling show(). showAlertDialog is a centered box whose title, message
 * and up to two buttons appear only when their text is non-empty. showVeteranSelectDialog is a
 * full-width panel at the bottom of the screen that holds a list and hands it back on confirm.
 * Both return the dialog already showing, so callers can dismiss it themselves.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.DeviceUtils2
import com.cmstopcloud.librarys.utils.DialogUtils

class RongJunDialogs {
    companion object {
        /**
         * Returns the shown dialog; a null listener still lets either button close it. Example:
         * title null, content "Delete?", oneBtnText "No", twoBtnText "Yes" hides the title row and
         * shows both buttons with the divider between them.
         */
        fun showAlertDialog(
            context: Context,
            title: String?,
            content: String?,
            oneBtnText: String?,
            twoBtnText: String?,
            listener: DialogUtils.OnAlertDialogListener?
        ): Dialog {
            val dialog = Dialog(context, R.style.custom_dialog)
            val inflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.rongjun_center_reason_dialog_view, null)
            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_4DP)
            // The background is a rounded white rectangle with a thin border in color_dedede, its
            // corner radius taken from the DIMEN_4DP resource.
            view.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
                radius,
                ContextCompat.getColor(context, R.color.color_dedede),
                Color.WHITE,
                context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
            )
            dialog.setContentView(view)

            val titleTV: TextView = view.findViewById(R.id.titleTV)
            // TextUtils.isEmpty treats null and "" alike, so either hides the view; the text is
            // still assigned afterwards.
            titleTV.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            titleTV.text = title

            val contentTV: TextView = view.findViewById(R.id.contentTV)
            contentTV.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            contentTV.text = content
            // Lets a message taller than the text view be scrolled within it.
            contentTV.movementMethod = ScrollingMovementMethod.getInstance()

            val oneBtn: TextView = view.findViewById(R.id.oneBtn)
            oneBtn.visibility = if (TextUtils.isEmpty(oneBtnText)) View.GONE else View.VISIBLE
            oneBtn.text = oneBtnText
            // The first button maps to onNegativeClick; the callback runs before dismiss, so it
            // sees the dialog still showing.
            oneBtn.setOnClickListener {
                listener?.onNegativeClick(dialog, oneBtn)
                dialog.dismiss()
            }
            val twoBtn: TextView = view.findViewById(R.id.twoBtn)
            val lineView: View = view.findViewById(R.id.lineView)
            // The divider follows only the second button, so with oneBtnText empty and twoBtnText
            // set the divider stays visible beside a lone second button.
            if (TextUtils.isEmpty(twoBtnText)) {
                twoBtn.visibility = View.GONE
                lineView.visibility = View.GONE
            } else {
                twoBtn.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            }
            twoBtn.text = twoBtnText
            // The second button maps to onPositiveClick, again called before the dialog is
            // dismissed.
            twoBtn.setOnClickListener {
                listener?.onPositiveClick(dialog, twoBtn)
                dialog.dismiss()
            }

            //设置dialog在屏幕中的位置
            val window = dialog.window
            val lp = window?.attributes
            // The width comes from the DIMEN_270DP resource and is set on the window's attributes
            // object.
            lp?.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_270DP)
            window?.setGravity(Gravity.CENTER)
            // A dim amount of zero leaves the screen behind the dialog undimmed.
            window?.setDimAmount(0f)
            dialog.show()
            return dialog
        }

        /**
         * 范围选择 退役军人
         */
        fun showVeteranSelectDialog(
            context: Context, list: List<PersonAttr>?, onConfirm: ((personAttrs: List<PersonAttr>) -> Unit)?
        ): Dialog {
            // Builds the bottom list dialog; onConfirm may be null, in which case confirm only
            // closes the dialog, and cancel never calls it.
            val dialog = Dialog(context, R.style.custom_dialog)
            val inflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.rongjun_veteran_select_dialog_view, null)
            val radius = context.resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
            // Only the first four of the eight radius values get the radius and the rest are zero,
            // over a color_ffffff fill.
            view.background = ShapeUtils.createRectangleGradientDrawable(
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                ContextCompat.getColor(context, R.color.color_ffffff)
            )
            dialog.setContentView(view)
            //取消
            val cancelTV = view.findViewById<View>(R.id.cancelTV)
            // Cancel closes the dialog without invoking onConfirm, so nothing is reported back.
            cancelTV.setOnClickListener { dialog.dismiss() }
            //确定
            val certainTV = view.findViewById<View>(R.id.certainTV)
            //内容
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = PersonAttrAdapter(context)
            recyclerView.adapter = adapter
            adapter.setList(list)
            certainTV.setOnClickListener {
                // Passes whatever adapter.list holds at the moment of the click, then closes the
                // dialog.
                onConfirm?.invoke(adapter.list)
                dialog.dismiss()
            }

            //设置dialog在屏幕中的位置
            val window: Window? = dialog.window
            window?.setGravity(Gravity.BOTTOM)
            // The AnimBottom style supplies the window's enter and exit animations.
            window?.setWindowAnimations(R.style.AnimBottom) //添加动画
            val lp = window?.attributes
            // Full screen width and a fixed height from DIMEN_240DP; the attributes are written
            // back to the window afterwards so the size takes effect.
            lp?.width = DeviceUtils2.getScreenWidth(context)
            lp?.height = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_240DP)
            window?.attributes = lp
            dialog.show()
            return dialog
        }
    }
}
