/*
 * Stores where the indicator slide was heading, partWidth * position, into the parent's lastWidth
 * when that animation ends or is cancelled. The next page selection starts its slide from this
 * value, even when the slide was cut short.
 */
package com.app.mall.ui.adapter

import android.animation.Animator

class MallAdapterDoKongKin4OnPageSelected1(
        private val parent: MallAdapterDoKongKin4,
        private var partWidth: Float,
        private var position: Int
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        parent?.lastWidth?.element = partWidth * position
    }

    override fun onAnimationCancel(animation: Animator?) {
        parent?.lastWidth?.element = partWidth * position
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
