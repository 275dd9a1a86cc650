/*
 * Slides a page indicator view along translationX over 400 ms as the menu banner changes page. The
 * running animator lives on the MallAdapter, so each selection replaces the previous one, and the
 * shared lastWidth reference carries the reached offset into the next move.
 */
package com.app.mall.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.support.v4.view.ViewPager
import android.view.View
import com.frame.core.entity.ShopMenuBannerEntity
import com.frame.core.utils.DisplayUtils
import kotlin.jvm.internal.Ref

class SwipeNavigationPageListener(val mallAdapter: MallAdapter, val menuBanners: List<ShopMenuBannerEntity>?, val view: View?, val lastWidth: Ref.FloatRef) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    // Slides the page indicator to the part matching the selected page
    override fun onPageSelected(position: Int) {
        val padding = DisplayUtils.dp2px(mallAdapter.mContext, 12)
        // Spreads 12dp over the gaps between pages: with 3 pages and 12dp as 36px, box is 18, so
        // page 2 ends at 36px.
        val box = 1.0f * padding / ((menuBanners?.size ?: 1) - 1)
        // Cancelling fires the old listener, which stores its target in lastWidth before the new
        // start value is read.
        mallAdapter.valueAnimator3?.cancel()
        mallAdapter.valueAnimator3 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, box * position).setDuration(400)
        mallAdapter.valueAnimator3?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                lastWidth.element = box * position
            }

            override fun onAnimationCancel(animation: Animator?) {
                lastWidth.element = box * position
            }

            override fun onAnimationStart(animation: Animator?) {

            }


        })
        mallAdapter.valueAnimator3?.start()
    }
}
