/*
 * Common shape of a splash ad: a view to show, plus start and destroy.
 */
package com.drabetro.cloud.cjy.ad

import android.view.View

interface AdContent {
    fun start()
    fun destroy()
    val view: View
}
