/*
 * Slides an indicator view along a 12dp track when the swipe-navigation ViewPager changes page.
 * The target offset is position times the per-page step. The animator is kept in
 * owner.valueAnimator3 so a newer selection cancels it, and the offset reached is stored in the
 * shared lastWidth.
 */
package com.app.mall.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.support.v4.view.ViewPager
import android.view.View
import com.frame.core.utils.DisplayUtils
import kotlin.jvm.internal.Ref

/**
 * ViewPager的SwipeNavigation切换监听
 */
class SwipeNavigationPageChangeListener(val owner: MallSecondPageAdapter, val list2: List<*>?, val view: View, val lastWidth: Ref.FloatRef) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        //选中指示器
        val per = DisplayUtils.dp2px(owner.mContext, 12) * 1F / ((list2?.size ?: 1) - 1)
        owner.valueAnimator3?.cancel()
        owner.valueAnimator3 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, position * per).setDuration(400)
        owner.valueAnimator3?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                lastWidth.element = per * position
            }

            override fun onAnimationCancel(animation: Animator?) {
                lastWidth.element = per * position
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        owner.valueAnimator3?.start()
    }




}
