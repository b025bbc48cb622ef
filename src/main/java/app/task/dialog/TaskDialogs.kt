/*
 * Builds and shows the task-center dialogs: a grade reward, a unit choice with two buttons, a hint
 * that closes itself, a sign-in result and a grade upgrade. Each builder inflates its own layout
 * into a new Dialog with the custom_dialog style, fills the views from its arguments, shows the
 * dialog and returns it so the caller keeps a handle. Small listener classes close the dialogs,
 * each holding the one dialog it dismisses. Whole-view tap listeners serve the reward, sign-in and
 * upgrade dialogs, button listeners first notify the caller's DialogUtils.OnAlertDialogListener,
 * and a TimerTask closes the hint. Nothing is shared between calls, since every call creates fresh
 * views, dialogs and listeners.
 */
package app.task.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.GradeEntity
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.DialogUtils
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.Timer
import java.util.TimerTask

class TaskDialogs {

    companion object {
        /**
         * 等级奖励
         */
        fun showGiftDialog(context: Context, entity: GradeEntity?): Dialog? {
            // A null entity builds nothing and returns null, so callers must handle a null result
            // instead of a dialog.
            if (entity == null) {
                return null
            }

            // The layout is inflated with a null parent, so the layout_ attributes on its root
            // element are not applied.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_grade_gift_dialog, null)
            val giftDialog = Dialog(context, R.style.custom_dialog)
            giftDialog.setContentView(dialogView)

            val giftNameTV = dialogView.findViewById<TextView>(R.id.giftNameTV)
            val giftImageView = dialogView.findViewById<ImageView>(R.id.giftImageView)
            val giftInfoTV = dialogView.findViewById<TextView>(R.id.giftInfoTV)
            val deleteTV = dialogView.findViewById<TextView>(R.id.deleteTV)

            giftNameTV.text = entity.name
            // The image loader fetches entity.icon_url into the image view asynchronously, with
            // display options built from the icon_load drawable, so the dialog shows before the
            // image arrives.
            ImageLoader.getInstance().displayImage(entity.icon_url, giftImageView, ImageOptionsUtils.getOptions(R.drawable.icon_load))
            giftInfoTV.text = entity.desc

            BgTool.setTextColorAndIcon(context, deleteTV, R.string.text_icon_delete, R.color.color_ffffff, true)

            // The listener sits on the whole content view, and deleteTV gets no handler of its own
            // here.
            dialogView.setOnClickListener(GiftDismissListener(giftDialog))

            giftDialog.show()
            return giftDialog
        }

        /**
         * Holds only the dialog it closes and ignores which view was clicked.
         */
        private class GiftDismissListener(private val dialog: Dialog) : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }

        /**
         * 选择单位
         */
        fun showSelectUnitDialog(context: Context, listener: DialogUtils.OnAlertDialogListener?): Dialog {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_select_unit_dialog_view, null)
            dialogView.background = ShapeUtils.createRectangleGradientDrawableWithBorder(
                    context.resources.getDimension(com.zt.player.R.dimen.DIMEN_8DP), ContextCompat.getColor(context, R.color.color_dedede), Color.WHITE, context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP))
            val alertDialog = Dialog(context, R.style.custom_dialog)
            alertDialog.setContentView(dialogView)
            // oneBtn is wired as the negative action and twoBtn as the positive one, and each
            // listener gets the button it is attached to so that button can be passed back to the
            // caller's callback.
            val negative = dialogView.findViewById<TextView>(R.id.oneBtn)
            negative.setOnClickListener(NegativeClickListener(listener, alertDialog, negative))
            val positive = dialogView.findViewById<TextView>(R.id.twoBtn)
            positive.setOnClickListener(PositiveClickListener(listener, alertDialog, positive))
            // The safe calls skip the width, gravity and dim changes when the dialog has no
            // window. Otherwise the window width is set to the 280dp dimension in pixels.
            val lp = alertDialog.window?.attributes
            lp?.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_280DP)
            alertDialog.window?.setGravity(Gravity.CENTER)
            // A dim of 0.19 only lightly darkens the screen behind the dialog.
            alertDialog.window?.setDimAmount(0.19f)

            alertDialog.show()
            return alertDialog
        }

        /**
         * The caller's callback runs before dismiss, so it still sees a showing dialog. A null
         * listener makes a click just close the dialog.
         */
        private class NegativeClickListener(private val listener: DialogUtils.OnAlertDialogListener?, private val dialog: Dialog, private val view: TextView) : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onNegativeClick(dialog, view)
                dialog.dismiss()
            }
        }

        private class PositiveClickListener(private val listener: DialogUtils.OnAlertDialogListener?, private val dialog: Dialog, private val view: TextView) : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.onPositiveClick(dialog, view)
                dialog.dismiss()
            }
        }

        /**
         * 选择单位成功
         */
        fun showUnitSuccessDialog(context: Context, timeSecond: Int = 2): Dialog {
            // This dialog has no click handling, so it closes only through the timer or through
            // the caller using the returned dialog.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_select_unit_success_view, null)
            dialogView.background = ShapeUtils.createRectangleGradientDrawable(context.resources.getDimension(com.zt.player.R.dimen.DIMEN_8DP), ContextCompat.getColor(context, R.color.color_BF000000))
            val hintDialog = Dialog(context, R.style.custom_dialog)
            hintDialog.setContentView(dialogView)
            val lp = hintDialog.window?.attributes
            lp?.width = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_110DP)
            lp?.height = context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_110DP)
            hintDialog.window?.setGravity(Gravity.CENTER)
            hintDialog.window?.setDimAmount(0.0f)
            // With the default of 2 the delay is 2 × 1000 = 2000 ms. A zero or negative value
            // schedules nothing, so the hint stays open until something else closes it.
            if (timeSecond > 0) {
                val timer = Timer()
                timer.schedule(DismissTimerTask(hintDialog, timer), timeSecond * 1000L)
            }
            hintDialog.show()
            return hintDialog
        }

        /**
         * Each timed hint gets its own Timer. run dismisses the dialog and then cancels the Timer,
         * which ends that Timer's thread once this task returns.
         */
        class DismissTimerTask(private val dialog: Dialog, private val timer: Timer) : TimerTask() {
            override fun run() {
                dialog.dismiss()
                timer.cancel()
            }
        }

        /**
         * 签到成功
         */
        fun showSignInSuccessDialog(context: Context, dayCount: Int, integral: Int): Dialog {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_center_sign_in_success_dialog, null)
            val signInDialog = Dialog(context, R.style.custom_dialog)
            signInDialog.setContentView(dialogView)

            val signInNumDayTV = dialogView.findViewById<TextView>(R.id.signInNumDayTV)
            // sign_in_num_day is used as a format string, with dayCount filled into its
            // placeholder.
            val dayText = String.format(context.getString(R.string.sign_in_num_day), dayCount)
            signInNumDayTV.text = dayText

            val integralNumTV = dialogView.findViewById<TextView>(R.id.integralNumTV)
            val integralHintText = String.format(context.getString(R.string.congratulation_integral_num), integral)
            val integralTextValue = SpannableString(integralHintText)
            // The 20dp size span runs from index 4 to the end of the formatted text, so the first
            // four characters keep the size set in the layout.
            integralTextValue.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP)), 4, integralHintText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            integralNumTV.text = integralTextValue

            // Tapping anywhere on the dialog's content closes it.
            dialogView.setOnClickListener(SignInDismissListener(signInDialog))

            signInDialog.show()
            return signInDialog
        }

        /**
         * This listener closes the sign-in dialog on any click.
         */
        private class SignInDismissListener(private val dialog: Dialog) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }

        /**
         * 等级升级
         */
        fun showUpgradeDialog(context: Context, entity: GradeEntity?): Dialog? {
            if (entity == null) {
                return null
            }

            val dialogView = LayoutInflater.from(context).inflate(R.layout.task_upgrade_dialog, null)
            val upgradeDialog = Dialog(context, R.style.custom_dialog)
            upgradeDialog.setContentView(dialogView)

            val gradeNameTV = dialogView.findViewById<TextView>(R.id.gradeNameTV)
            val deleteTV = dialogView.findViewById<TextView>(R.id.deleteTV)

            // A null grade name becomes an empty string, so both the format call and indexOf get a
            // non-null value.
            val gradeName = entity.name ?: ""
            val upgradeTextValue = String.format(context.getString(R.string.upgrade_congratulation_text), gradeName)
            val valueTextValue = SpannableString(upgradeTextValue)
            // The 16dp span starts where the grade name first appears in the formatted text and
            // runs to its end. If the name is inserted at index 10 of a 20-character message,
            // characters 10 through 19 are enlarged.
            valueTextValue.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_16DP)),
                    upgradeTextValue.indexOf(gradeName), upgradeTextValue.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            gradeNameTV.text = valueTextValue

            BgTool.setTextColorAndIcon(context, deleteTV, R.string.text_icon_delete, R.color.color_ffffff, true)

            dialogView.setOnClickListener(UpgradeDismissListener(upgradeDialog))

            upgradeDialog.show()
            return upgradeDialog
        }

        /**
         * This listener closes the upgrade dialog on any click.
         */
        private class UpgradeDismissListener(private val dialog: Dialog) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }
    }
}
