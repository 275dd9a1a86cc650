/*
 * Slides an indicator view along a 12dp track when the pager selects a page, animating
 * translationX from a shared last offset to the page's slot; the animator lives on the adapter so
 * each new selection replaces it.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.support.v4.view.ViewPager
import android.view.View
import com.frame.core.utils.DisplayUtils
import kotlin.jvm.internal.Ref

class SwipeNavigationPageChangeListener(
    val owner: MallForBgPicConifgAdapter,
    private val list2: List<*>?,
    private val view: View,
    val lastWidth: Ref.FloatRef
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        //进度逻辑
        val allWidth = (DisplayUtils.dp2px(owner.mContext, 12) * 1.0f) //底层的总长度
        // Divides the track into size minus one gaps, at least one; with 4 pages each step is a
        // third of 12dp, and a null or one-item list uses the whole width.
        val partWidth = allWidth / ((list2?.size ?: 1) - 1).coerceAtLeast(1)
        // Stops an unfinished slide so two animators don't compete over translationX.
        owner.valueAnimator3?.cancel()
        owner.valueAnimator3 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, (position * partWidth)).setDuration(400)
        owner.valueAnimator3?.addListener(PageSelectedAnimatorListener(this, partWidth, position))
        owner.valueAnimator3?.start()
    }

}
