/*
 * Declares callbacks for reporting a chosen tag or a clear action.
 */
package com.drabetro.cloud.cjy.view

interface OneLineCallback {
    fun onTagSelected(tag: String)
    fun onClear()
}
