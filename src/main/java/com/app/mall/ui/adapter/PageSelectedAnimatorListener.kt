/*
 * Stores the indicator's resting offset when a page-selection slide ends, so the next slide starts
 * from there.
 */
package com.app.mall.ui.adapter

import android.animation.Animator

class PageSelectedAnimatorListener(private val pageChangeListener: SwipeNavigationPageChangeListener, private val partWidth: Float, private val position: Int) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        pageChangeListener.lastWidth.element = partWidth * position
    }

    /**
     * Cancel stores the target too, because onPageSelected cancels a running slide before starting
     * the next one.
     */
    override fun onAnimationCancel(animation: Animator?) {
        pageChangeListener.lastWidth.element = partWidth * position
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
