/*
 * Hosts an AskQuestionFragment in its container and swaps in a fresh one each time an ask
 * submission succeeds. The event subscription is registered in initData by method name and removed
 * in onDestroy. That is why afterAskSubmitSuccess is marked @Keep and its name must match the
 * registered string.
 */
package com.drabetro.cloud.cjy.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.entity.EBAskEntity
import com.mobile.auth.R

import de.greenrobot.event.EventBus

import app.lornerio.AskQuestionFragment

class ContainerFragment : BaseFragment() {
    protected override fun initView(rootView: View?) {
        // Added once when the view is created; later submissions replace it rather than stacking
        // another.
        val realQuestionFragment = AskQuestionFragment()
        childFragmentManager.beginTransaction().add(R.id.container, realQuestionFragment).commit()
    }

    protected override fun initData(savedInstanceState: Bundle?) {
        // 通过方法名注册提问提交成功的事件回调
        EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity::class.java)
    }

    /**
     * Replacing with a new instance leaves a single question fragment in the container and
     * discards the previous one's state; the event entity itself is not read.
     */
    @Keep
    fun afterAskSubmitSuccess(entity: EBAskEntity?) {
        val realAskQuestionFragment = AskQuestionFragment()
        childFragmentManager.beginTransaction().replace(R.id.container, realAskQuestionFragment).commit()
    }

    override  fun afterViewInit() {
    }

    override  fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData so the event bus no longer delivers to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override  fun getLayoutId(): Int {
        return com.cj.yun.yunyang.R.layout.cjy_spe_ask_container_fragment
    }

    override  fun onDestroyView() {
        super.onDestroyView()
    }

    override  fun onClick(v: View?) {

    }
}
