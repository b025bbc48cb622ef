/*
 * Builds a fade-in for a view, returned as an array holding one animator.
 */
package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class a_2 @JvmOverloads constructor(private val alpha: Float = 0.0f) : b_2 {

    override fun a(view: View): Array<Animator> {
        // The start value is the constructor's alpha (0 by default), since the new local is not
        // yet in scope here; it rises linearly to 1 over 300 ms.
        val alpha = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f)
        alpha.duration = 300
        alpha.interpolator = LinearInterpolator()
        return arrayOf(alpha)
    }
}
