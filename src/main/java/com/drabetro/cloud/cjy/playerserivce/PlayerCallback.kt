/*
 * Declares a single no-argument, no-result method, onFinish, that implementers must provide.
 */
package com.drabetro.cloud.cjy.playerserivce

interface PlayerCallback {
    fun onFinish()
}
