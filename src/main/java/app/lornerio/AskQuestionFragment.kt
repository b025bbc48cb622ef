/*
 * Runs a question-asking flow as pages of a SlideViewPager, each page a child fragment: a
 * department page (normal flow only), a question form and a submit page. initData must run before
 * initView and afterViewInit, because both read isFollowUp from the argument it stores. initView
 * writes the step indexes into the static AskQuestionActivity.TYPE_* fields, and afterViewInit
 * builds the page list to match them. Children report readiness through onStateChanged, which
 * advances the pager. Every page change rebuilds the consult entity and hands it to the form or
 * submit fragment.
 */
package app.lornerio

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.consult.adapter.FragmentListAdapter
import app.consult.callback.ConsultStateListener
import app.consult.ask.AskFillQuestionFragment
import app.consult.ask.ConsultDepartmentFragment
import app.consult.ask.ConsultQuestionFragment
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.BaseFragmentActivity
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity
import com.drabetro.cloud.views.SlideViewPager
import com.cmstopcloud.librarys.utils.BgTool
import com.calnolor.cj_yun.R

class AskQuestionFragment : BaseFragment(), ConsultStateListener, ViewPager.OnPageChangeListener {

    /**
     * Set from the argument stored under the key zhuiwen. Only that exact value makes isFollowUp
     * true; a missing argument leaves the normal three-step flow.
     */
    private var type: String? = null
    /**
     * Comes from the arguments. It is put into every child fragment's bundle and supplies the pid
     * and group id of the consult entity on each page change.
     */
    private var department: ConsultDepartmentEntity? = null
    private var departmentFragment: ConsultDepartmentFragment? = null
    private var formFragment: AskFillQuestionFragment? = null
    private var submitFragment: ConsultQuestionFragment? = null
    /**
     * The order here is the pager's page order: department, form and submit in a normal flow, or
     * only form and submit in a follow-up.
     */
    private val fragments = ArrayList<BaseFragment>()
    private var pagerAdapter: FragmentListAdapter? = null

    // A follow-up question skips the department step.
    private val isFollowUp: Boolean
        get() = type == "zhuiwen"

    /**
     * Compares the step with the current TYPE_* values rather than fixed numbers, so the bold red
     * label follows the index scheme initView chose. In a follow-up TYPE_ADD is 0 and TYPE_FOLLOW
     * is 1, while TYPE_DEFAULT is -1 and matches no page, so the hidden department label is never
     * activated. A step that matches nothing changes no styles.
     */
    private fun highlightStep(step: Int) {
        when (step) {
            AskQuestionActivity.TYPE_DEFAULT -> {
                setActiveStyle(requireView().findViewById(R.id.select_department) as TextView)
                setInactiveStyle(requireView().findViewById(R.id.fill_question) as TextView)
                setInactiveStyle(requireView().findViewById(R.id.submit_question) as TextView)
            }
            AskQuestionActivity.TYPE_ADD -> {
                setInactiveStyle(requireView().findViewById(R.id.select_department) as TextView)
                setActiveStyle(requireView().findViewById(R.id.fill_question) as TextView)
                setInactiveStyle(requireView().findViewById(R.id.submit_question) as TextView)
            }
            AskQuestionActivity.TYPE_FOLLOW -> {
                setInactiveStyle(requireView().findViewById(R.id.select_department) as TextView)
                setInactiveStyle(requireView().findViewById(R.id.fill_question) as TextView)
                setActiveStyle(requireView().findViewById(R.id.submit_question) as TextView)
            }
        }
    }

    private fun setActiveStyle(textView: TextView) {
        textView.setTextColor(Color.parseColor("#EB5A5A"))
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    private fun setInactiveStyle(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    /**
     * Returns true after stepping one page back. On the first page it returns false and leaves the
     * back action to the caller.
     */
    fun goBack(): Boolean {
        val viewPager = requireView().findViewById<SlideViewPager>(R.id.viewPager)
        if (viewPager.currentItem > 0) {
            viewPager.currentItem = viewPager.currentItem - 1
            return true
        }
        return false
    }

    /**
     * Only the department and form pages can advance; nothing happens on the submit page or when
     * canGoNext is false. In a normal flow page 0 goes to 1 and page 1 goes to 2. In a follow-up
     * the form at page 0 equals TYPE_ADD and moves to 1.
     */
    fun goNext(canGoNext: Boolean) {
        if (canGoNext) {
            val viewPager = requireView().findViewById<SlideViewPager>(R.id.viewPager)
            when (viewPager.currentItem) {
                AskQuestionActivity.TYPE_DEFAULT -> viewPager.currentItem = (viewPager.currentItem + 1)
                AskQuestionActivity.TYPE_ADD -> viewPager.currentItem = (viewPager.currentItem + 1)
            }
        }
    }

    protected override fun afterViewInit() {
        // One bundle instance is shared by all child fragments, so they all receive the same
        // department entity.
        val bundle = Bundle().apply {
            putSerializable("entity", department)
        }

        // Leaving out the department fragment makes the form page 0, which matches TYPE_ADD being
        // 0 in a follow-up.
        if (!isFollowUp) {
            ConsultDepartmentFragment().apply {
                arguments = bundle
                departmentFragment = this
                setNextStepListener(this@AskQuestionFragment)
            }.also { fragments.add(it) }
        }

        AskFillQuestionFragment().apply {
            arguments = bundle
            formFragment = this
            setSubmitCallback(this@AskQuestionFragment)
        }.also { fragments.add(it) }

        ConsultQuestionFragment().apply {
            arguments = bundle
            submitFragment = this
            setListener(this@AskQuestionFragment)
        }.also { fragments.add(it) }

        // With initView's values both branches resolve to page 0. highlightStep is called directly
        // so the labels are styled for the opening page.
        if (isFollowUp) {
            requireView().findViewById<SlideViewPager>(R.id.viewPager).currentItem = AskQuestionActivity.TYPE_ADD
            highlightStep(AskQuestionActivity.TYPE_ADD)
        } else {
            requireView().findViewById<SlideViewPager>(R.id.viewPager).currentItem = AskQuestionActivity.TYPE_DEFAULT
            highlightStep(AskQuestionActivity.TYPE_DEFAULT)
        }

        pagerAdapter?.setFragments(fragments)
    }

    protected override fun initData(bundle: Bundle?) {
        department = arguments?.getSerializable("entity") as ConsultDepartmentEntity?
        type = arguments?.getString("zhuiwen")
    }

    protected override fun initView(view: View?) {
        requireView().findViewById<TextView>(R.id.select_department).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fill_question).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.submit_question).setOnClickListener(this)

        BgTool.setTextColorAndIcon(currentActivity, requireView().findViewById(R.id.separator_one), com.cj.yun.yunyang.R.string.text_icon_scroll_right)
        BgTool.setTextColorAndIcon(currentActivity, requireView().findViewById(R.id.separator_two), com.cj.yun.yunyang.R.string.text_icon_scroll_right)

        val slideViewPager = requireView().findViewById<SlideViewPager>(R.id.viewPager)
        slideViewPager.setScanScroll(false)
        pagerAdapter = FragmentListAdapter(childFragmentManager)
        requireView().findViewById<SlideViewPager>(R.id.viewPager).setAdapter(pagerAdapter)
        requireView().findViewById<SlideViewPager>(R.id.viewPager).addOnPageChangeListener(this)

        if (isFollowUp) {
            requireView().findViewById<TextView>(R.id.select_department).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.separator_one).visibility = View.GONE
            // Without the department step every step index moves down by one.
            AskQuestionActivity.TYPE_DEFAULT = -1
            AskQuestionActivity.TYPE_ADD = 0
            AskQuestionActivity.TYPE_FOLLOW = 1
        } else {
            // These are static fields on AskQuestionActivity, so each flow must write its own
            // values. Otherwise a previous follow-up's shifted indexes would remain for the next
            // normal question.
            AskQuestionActivity.TYPE_DEFAULT = 0
            AskQuestionActivity.TYPE_ADD = 1
            AskQuestionActivity.TYPE_FOLLOW = 2
        }

        goNext(false)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(index: Int) {
        val activity = currentActivity
        if (activity is BaseFragmentActivity) {
            activity.closeKeyboard()
        }

        highlightStep(index)

        // Starts from the form's current entity. It falls back to an empty one when there is no
        // form fragment or it returns null.
        val consultEntity = formFragment?.getConsultEntity() ?: ConsultUploadFileEntity()
        department?.let {
            consultEntity.setPid(it.pid)
            consultEntity.setGroupId(it.id.toString() + "")
        }
        // Runs after the department block, so the group id from the department page overrides the
        // one taken from the passed-in entity.
        departmentFragment?.let {
            consultEntity.setGroupId(it.getDepId())
        }

        // Only the form page gets the entity back. Every other index, including the department
        // page in a normal flow, sends it to the submit fragment.
        if (index == AskQuestionActivity.TYPE_ADD) {
            formFragment?.setConsultEntity(consultEntity)
        } else {
            submitFragment?.setQuestionData(consultEntity)
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    /**
     * Child fragments call this to report whether their page allows moving forward.
     */
    override fun onStateChanged(canGoNext: Boolean) {
        goNext(canGoNext)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes request code 100 on to the form fragment and codes 3 or 4 to the department
        // fragment. Any other code stops at the base handling.
        when (requestCode) {
            100 -> formFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            3, 4 -> departmentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun getLayoutId() = com.cj.yun.yunyang.R.layout.ask_question_fragment

    override fun onClick(view: View?) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
