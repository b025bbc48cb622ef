/*
 * Shared stateless dismiss listener whose onDismiss intentionally does nothing.
 */
package com.drabetro.cloud.cjy.live

import com.drabetro.cloud.fragments.WebFragment

/**
 * 无操作对话框关闭监听（默认实现）
 */
internal object NoOpDismissCallback : WebFragment.OnDismissListener {
    override fun onDismiss() {}
}
