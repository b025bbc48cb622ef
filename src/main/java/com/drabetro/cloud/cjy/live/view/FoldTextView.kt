/*
 * Shows text either cut after foldLines lines with "..." appended or in full, and animates the
 * view's maximum height between two measured heights when the text or an attached fold control is
 * tapped. onMeasure records both heights on its first pass. The global layout listener builds the
 * cut text once a layout exists. animateFold swaps the text, runs the height animator and then
 * reports the state to the fold listener. When expanded is true, the cut displayText and
 * foldHeight are used.
 */
package com.drabetro.cloud.cjy.live.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatTextView

import com.drabetro.cloud.utils.Logger2

class FoldTextView : AppCompatTextView {
    private var onFoldListener: ((Boolean) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val tag = "AutoFoldTextView"

    private var foldHeight: Int = 0
    private var unFoldHeight: Int = 0
    private var foldLines = 2
    private var expanded = true
    private var animDuration: Long = 300
    private var originalText: CharSequence = ""
    private var displayText: CharSequence = ""
    private var foldView: View? = null
    private var animator: ObjectAnimator? = null
    private var bufferType = BufferType.NORMAL

    init {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                val layout = layout
                // With no more lines than foldLines there is nothing to cut, and the listener
                // stays registered so a later, longer text is still checked.
                if (layout.lineCount <= foldLines) {
                    foldView?.visibility = GONE
                    return
                }
                foldView?.visibility = View.VISIBLE
                // Removed only after a cut has been built, so that work runs once per view.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // getLineEnd(foldLines - 1) is the character offset just past the last kept line;
                // with foldLines 2 it is the end of the second line.
                val tmp = StringBuffer(originalText.subSequence(0, layout.getLineEnd(foldLines - 1)))
                tmp.append("...")
                displayText = tmp
                setTextDirect(if (expanded) displayText else originalText, bufferType)
            }
        })
    }

    fun setFoldView(view: View) {
        foldView = view
        foldView?.setOnClickListener {
            animateFold(!expanded)
        }
        // Tapping the text itself toggles the same way as the fold control.
        setOnClickListener {
            animateFold(!expanded)
        }
    }

    fun setOnFoldListener(listener: ((Boolean) -> Unit)?) {
        onFoldListener = listener
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        originalText = text ?: ""
        bufferType = type ?: BufferType.NORMAL
        // Goes through setTextDirect, so the internal swaps between displayText and originalText
        // never overwrite the stored originalText.
        setTextDirect(text, bufferType)
    }


    private fun animateFold(isExpand: Boolean) {
        val layout = layout
        if (layout.lineCount <= foldLines) {
            foldView?.visibility = View.GONE
            return
        }
        expanded = isExpand
        // A running animation is cancelled first, so two animators never drive maxHeight at once.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }

        val tmp = StringBuffer(originalText.subSequence(0, layout.getLineEnd(foldLines - 1)))
        tmp.append("...")
        displayText = tmp
        animator = if (expanded) {
            // With this property name, ObjectAnimator calls setMaxHeight on each frame.
            ObjectAnimator.ofInt(this, "MaxHeight", foldHeight)
        } else {
            ObjectAnimator.ofInt(this, "MaxHeight", unFoldHeight)
        }
        animator?.duration = animDuration
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                notifyFoldListener()
            }

            override fun onAnimationStart(animation: Animator) {
                // The text is swapped at the start, so the height animation reveals or clips the
                // new text.
                setTextDirect(if (expanded) displayText else originalText, bufferType)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator?.start()
    }

    private fun notifyFoldListener() {
        onFoldListener?.invoke(expanded)
    }


    private fun setTextDirect(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            // Only a running animator is cancelled and dropped; a finished one is kept.
            if (it.isRunning) {
                it.cancel()
                it.removeAllListeners()
                animator = null
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // On the first pass, measure the full text height and the height limited to foldLines
        if (unFoldHeight == 0) {
            val layout = layout
            // For example, five lines of 40 px give a textHeight of 200, and with 20 px of
            // compound padding unFoldHeight becomes 220.
            val textHeight = layout.getLineTop(lineCount)
            val padding = compoundPaddingTop + compoundPaddingBottom
            unFoldHeight = textHeight + padding
            // Measuring again with maxLines set to foldLines gives foldHeight, the height of the
            // first foldLines lines.
            maxLines = foldLines
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            foldHeight = measuredHeight
            Logger2.debug(tag, "onMeasure() called with: mUnFoldHeight = [$unFoldHeight], mFoldHeight = [$foldHeight]")
            // Equal heights mean the whole text fits within foldLines, so the full text is kept.
            if (unFoldHeight == foldHeight) {
                expanded = false
            } else {
                maxLines = Int.MAX_VALUE
                // Lines become unlimited again and the cap moves to maxHeight, which the animator
                // can then change.
                maxHeight = foldHeight
            }
        }
    }
}
