/*
 * Loads a notice from the server and shows it in a web view, together with a button for the next
 * step. initData stores the department entity taken from the arguments. initView sets the button
 * up disabled and grey. afterViewInit starts the request that enables the button and turns it red
 * once it succeeds. onClick sends users who are not logged in to login and everyone else to the
 * question screen with the entity. The stored request is cancelled when the view or the fragment
 * is destroyed.
 */
package app.lornerio

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.DrawableUtils
import com.drabetro.cloud.views.ArticleWebView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.OpenCmsClient
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.zt.player.R

class AskStatementFragment : BaseFragment() {

    /**
     * Stays null when the "entity" argument is missing or is another type, and is then passed on
     * as a null extra.
     */
    private var entity: ConsultDepartmentEntity? = null
    private var apiRequest: OpenCmsClient? = null

    override fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.ask_statement_fragment
    }

    override fun afterViewInit() {
        // The returned client is kept only so that it can be cancelled later.
        apiRequest = CTMediaCloudRequest.getInstance().requestConsultSettingData(
            NewsBrokeSettingItem::class.java,
            object : CmsSubscriber<NewsBrokeSettingItem>(currentActivity) {
                // This parameter shadows the entity field, so entity here means the server
                // response.
                override fun onSuccess(entity: NewsBrokeSettingItem) {
                    val webView = ArticleWebView(this@AskStatementFragment.activity)
                    val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    val padding = this@AskStatementFragment.resources.getDimensionPixelSize(R.dimen.DIMEN_2DP)
                    layoutParams.setMargins(padding, padding, padding, padding)
                    webView.layoutParams = layoutParams
                    // The notice is passed as HTML text with no base or history URL.
                    webView.loadHtml(null, "${entity.notice}", "text/html", "UTF-8", null)
                    requireView().findViewById<RelativeLayout>(com.calnolor.cj_yun.R.id.statementView).addView(webView)

                    val nextStepButton = requireView().findViewById<TextView>(com.calnolor.cj_yun.R.id.nextstep)
                    nextStepButton.setEnabled(true)
                    // The cast throws unless the button's background is a GradientDrawable.
                    val background = nextStepButton.background as GradientDrawable
                    DrawableUtils.setSolidColor(background, Color.parseColor("#EB5A5A"))
                }

                // On failure nothing happens, so the button stays disabled and grey.
                override fun onFailure(errStr: String) {
                }
            }
        )
    }

    override fun initData(bundle: Bundle?) {
        val serializable = arguments?.getSerializable("entity")
        if (serializable is ConsultDepartmentEntity) {
            entity = serializable
        }
    }

    override fun initView(view: View?) {
        requireView().findViewById<TextView>(com.calnolor.cj_yun.R.id.nextstep).apply {
            setOnClickListener(this@AskStatementFragment)
            // -1 is opaque white as an ARGB int, and style 1 is bold.
            setTextColor(-1)
            setTypeface(Typeface.defaultFromStyle(1))
            setEnabled(false)
            val drawable = background as GradientDrawable
            DrawableUtils.setSolidColor(drawable, Color.parseColor("#ECECEC"))
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == com.cj.yun.yunyang.R.id.nextstep) {
            // Returns after starting login, so the user must tap again after logging in.
            if (!AccountUtils.isLogin(currentActivity)) {
                ActivityUtils.startLoginActivity(currentActivity, LoginType.LOGIN)
                return
            }
            val intent = Intent(activity, AskQuestionActivity::class.java)
            intent.putExtra("entity", entity)
            startActivity(intent)
            AnimationUtil.setActivityAnimation(activity, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here and in onDestroyView keeps a late response from calling requireView,
        // which throws once the view is gone.
        cancelApiRequest(apiRequest)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelApiRequest(apiRequest)
    }
}
