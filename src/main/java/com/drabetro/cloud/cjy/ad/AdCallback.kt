/*
 * Contract an ad uses to report that it loaded, failed or was dismissed.
 */
package com.drabetro.cloud.cjy.ad

interface AdCallback {
    fun onSuccess()
    fun onFailure(throwable: Throwable)
    fun onDismiss()
}
