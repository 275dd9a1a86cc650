/*
 * Resizes the banner frame by frame: each animated Int becomes the layout height, and a layout
 * pass is requested so the change appears.
 */
package com.app.mall.ui.adapter

import android.animation.ValueAnimator
import android.view.ViewGroup

class MallAdapterDoKongKin4OnPageSelected2(private var parent: MallAdapterDoKongKin4) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val layoutParams: ViewGroup.LayoutParams = parent.mViewpager.layoutParams
        layoutParams.height = animation?.animatedValue as Int
        parent.mViewpager.requestLayout()
    }
}
