/*
 * Keeps a tab strip, an indicator view and the banner height in step with the banner's selected
 * page. On each selection it highlights and scrolls to the matching tab, slides the indicator, and
 * animates the banner to a height chosen from that page's entry in adapter.kinKongList. The
 * running animators are stored on adapter, so each new selection cancels the previous ones.
 * lastWidth carries the indicator's resting offset from one selection to the next.
 */
package com.app.mall.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.frame.core.utils.DisplayUtils
import com.stx.xhb.xbanner.XBanner
import kotlin.jvm.internal.Ref

class KinKongPageChangeListener(
    private val adapter: MallForBgPicConifgAdapter,
    private val kinKongAdapter: KinKongAdapter,
    private val centerLayoutManager: RecyclerView.LayoutManager,
    private val rvListTitle: RecyclerView,
    private val view: View,
    private val lastWidth: Ref.FloatRef,
    private val banner: XBanner
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        kinKongAdapter.setCurrentSelect(position)
        centerLayoutManager.smoothScrollToPosition(rvListTitle, RecyclerView.State(), position)
        val maxOffset = DisplayUtils.dp2px(adapter.mContext, 12)
        // The 12dp travel is split across the gaps between entries. For example, with 4 entries
        // each step is a third of it, and position 2 rests at two thirds.
        val offset = maxOffset * 1.0f / ((adapter.kinKongList?.size ?: 1) - 1)
        // Cancelling fires the old animator's cancel callback, which writes that animator's target
        // into lastWidth before the new animator reads it. The slide therefore starts from the
        // previous target, not from a midway position.
        adapter.valueAnimator2?.cancel()
        adapter.valueAnimator2 = ObjectAnimator.ofFloat(
            view, "translationX", lastWidth.element,
            offset * position
        ).apply {
            duration = 400
        }

        adapter.valueAnimator2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // Both end and cancel record the target offset as the new resting position.
            override fun onAnimationEnd(animation: Animator?) {
                lastWidth.element = offset * position
            }

            override fun onAnimationCancel(animation: Animator?) {
                lastWidth.element = offset * position
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        adapter.valueAnimator2?.start()


        //轮播高度
        val entity = adapter.kinKongList?.get(position)
        // The height animation starts from the banner's current measured height.
        val h = banner.measuredHeight
        adapter.valueAnimator?.cancel()
        // The ranges overlap at 5 and when takes the first match. So 0 to 5 children use the
        // smallest heights, 6 to 10 the middle ones, and more than 10 the largest; a null entity
        // counts as 0.
        when (entity?.kongKimChildList?.size ?: 0) {
            in 0..5 -> {
                adapter.valueAnimator = ValueAnimator.ofInt(
                    h,
                    if (entity != null && entity.style == 1 && entity.headline == 1) {
                        // Within each range, style 1 with headline 1 is tallest, then style 1
                        // alone, then headline 1 alone, then neither.
                        DisplayUtils.dp2px(adapter.mContext, 115)
                    } else if (entity != null && entity.style == 1 && entity.headline != 1) {
                        DisplayUtils.dp2px(adapter.mContext, 105)
                    } else if (entity != null && entity.style == 1 || entity == null || entity.headline != 1) {
                        // This branch is reached when style isn't 1 and either the entity is null
                        // or headline isn't 1. The else below covers style not 1 with headline 1.
                        DisplayUtils.dp2px(adapter.mContext, 70)
                    } else {
                        DisplayUtils.dp2px(adapter.mContext, 85)
                    }
                ).apply {
                    duration = 400
                }
            }
            in 5..10 -> {
                adapter.valueAnimator = ValueAnimator.ofInt(
                    h,
                    if (entity != null && entity.style == 1 && entity.headline == 1) {
                        DisplayUtils.dp2px(adapter.mContext, 195)
                    } else if (entity != null && entity.style == 1 && entity.headline != 1) {
                        DisplayUtils.dp2px(adapter.mContext, 180)
                    } else if (entity != null && entity.style == 1 || entity == null || entity.headline != 1) {
                        DisplayUtils.dp2px(adapter.mContext, 155)
                    } else {
                        DisplayUtils.dp2px(adapter.mContext, 170)
                    }
                ).apply {
                    duration = 400
                }
            }
            else -> {
                adapter.valueAnimator = ValueAnimator.ofInt(
                    h,
                    if (entity != null && entity.style == 1 && entity.headline == 1) {
                        DisplayUtils.dp2px(adapter.mContext, 275)
                    } else if (entity != null && entity.style == 1 && entity.headline != 1) {
                        DisplayUtils.dp2px(adapter.mContext, 260)
                    } else if (entity != null && entity.style == 1 || entity == null || entity.headline != 1) {
                        DisplayUtils.dp2px(adapter.mContext, 235)
                    } else {
                        DisplayUtils.dp2px(adapter.mContext, 250)
                    }
                ).apply {
                    duration = 400
                }
            }
        }
        adapter.valueAnimator?.addUpdateListener(object :
            ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val params = banner.layoutParams
                // Each frame writes the animated int into the banner's layout params and requests
                // a layout, so the new height takes effect.
                params.height = animator.animatedValue as Int
                banner.requestLayout()
            }

        })
        adapter.valueAnimator?.start()
    }

}
