/*
 * Identifies RalroFenPagerFragment screens and their menu entries, and sets up a header button
 * that opens WeiBoNameActivity on the selected tab. openWeiBoName gets the tab index from
 * getCurrentPos. That method also looks inside a NewsContainers for a wrapped
 * RalroFenPagerFragment. The index is passed to the activity as the "type" extra.
 */
package app.ralrofen

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ralrofen.fragment.RalroFenPagerFragment
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.MenuChildEntity
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.fragments.NewsContainers
import com.drabetro.cloud.wechatandweibo.activity.WeiBoNameActivity
import com.cmstopcloud.librarys.utils.BgTool

class RalroFenHelper {
    companion object {
        fun isRalroFenMenu(menuEntity: MenuEntity): Boolean {
            return isRalroFenEntry(null, menuEntity, null)
        }

        fun isRalroFenEntry(fragment: BaseFragment?, menuEntity: MenuEntity?, menuChildEntity: MenuChildEntity?): Boolean {
            // Any one of three tests is enough: the fragment is a RalroFenPagerFragment, or either
            // entity has appid 10018. A null argument fails only its own test, which is why
            // isRalroFenMenu can pass null for the other two.
            return (fragment is RalroFenPagerFragment) || (menuEntity != null && menuEntity.appid == 10018) || (menuChildEntity != null && menuChildEntity.appid == 10018)
        }

        fun setupRalroFenButton(context: Context, textView: TextView, onClickListener: View.OnClickListener) {
            BgTool.setTextColorAndIcon(context, textView, R.string.text_icon_ralrofen_right)
            textView.setTextColor(ActivityUtils.getThemeColor(context))
            textView.visibility = View.VISIBLE
            textView.setOnClickListener(onClickListener)
        }

        fun openWeiBoName(fragment: BaseFragment): Boolean {
            val pos: Int = getCurrentPos(fragment)
            // A negative index means no RalroFenPagerFragment was found. In that case no activity
            // starts and the caller gets false.
            if (pos < 0) {
                return false
            }
            val intent = Intent()
            // The non-null assertion throws if the fragment currently has no context.
            intent.setClass(fragment.context!!, WeiBoNameActivity::class.java)
            intent.putExtra("type", pos)
            fragment.startActivity(intent)
            return true
        }

        fun getCurrentPos(fragment: BaseFragment): Int {
            if (fragment is RalroFenPagerFragment) {
                return fragment.getCurrentPos()
            }
            if (fragment is NewsContainers) {
                val fragment = fragment.getCurrentFragment()
                if (fragment is RalroFenPagerFragment) {
                    return fragment.getCurrentPos()
                }
            }
            // The result is -1 for any other fragment type, or when the container's current child
            // is not a RalroFenPagerFragment.
            return -1
        }
    }
}
