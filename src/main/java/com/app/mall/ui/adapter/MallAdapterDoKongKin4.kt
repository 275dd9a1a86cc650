/*
 * Handles a page change on the banner pager by keeping a title list's selection and scroll in
 * step, sliding an indicator view sideways, and animating toward a height picked from the selected
 * entry's child count, style and headline. Both animators live on the shared mallAdapter, and each
 * one is cancelled before it is replaced, so quick page flips never leave two running. lastWidth
 * holds the indicator's starting offset, which is read here and handed on through the listener
 * objects that receive this instance.
 */
package com.app.mall.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.frame.core.utils.DisplayUtils
import com.stx.xhb.xbanner.XBanner
import kotlin.jvm.internal.Ref

class MallAdapterDoKongKin4(
        private var mallAdapter: MallAdapter,
        private var mAdapter: KinKongAdapter,
        private var centerLayoutManager: RecyclerView.LayoutManager,
        private var rvListTitle: RecyclerView,
        private var view: View,
        var lastWidth: Ref.FloatRef,
        var mViewpager: XBanner,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(i: Int) {
        mAdapter?.setCurrentSelect(i * 1)
        centerLayoutManager?.smoothScrollToPosition(rvListTitle, RecyclerView.State(), i * 1)
        // The track is 12dp wide and is split into size-1 gaps. With 4 entries, partWidth is 4dp,
        // so page 2 targets 8dp. With one entry, or a null list falling back to 1, the divisor is
        // clamped to 1 so there is no division by zero.
        var totaleWidth = DisplayUtils.dp2px(mallAdapter?.mContext, 12) * 1.0f
        var size = mallAdapter?.kinKongList?.size ?: 1
        var partWidth = totaleWidth / (size - 1).coerceAtLeast(1)
        // The running slide is cancelled first, so the new one starts from lastWidth and not from
        // a half-finished position.
        mallAdapter?.valueAnimator2?.cancel()
        mallAdapter?.valueAnimator2 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, i * partWidth).setDuration(400)
        mallAdapter?.valueAnimator2?.addListener(MallAdapterDoKongKin4OnPageSelected1(this,partWidth, i * 1))
        mallAdapter?.valueAnimator2?.start()
        // An index out of range throws.
        var item = mallAdapter?.kinKongList?.get(i * 1)
        // The current measured height is the start value, so the height change continues from
        // wherever the pager is now.
        var measuredHeight = mViewpager.measuredHeight
        //kongkin动画
        mallAdapter?.valueAnimator?.cancel()
        // Up to 5 children, up to 10, or more each give a larger dp band, adjusted by style and
        // headline. For example, 7 children with style 1 and headline not 1 animate to 180dp.
        mallAdapter?.valueAnimator = if ((item?.kongKimChildList?.size ?: 0) <= 5) {
            ValueAnimator.ofInt(measuredHeight,
                    if (item?.style == 1 && item?.headline == 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 115)
                    } else if (item?.style == 1 && item?.headline != 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 105)
                    } else if (item?.style != 1 && item?.headline == 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 85)
                    } else {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 70)
                    }
            ).setDuration(400)
        } else if ((item?.kongKimChildList?.size ?: 0) <= 10) {
            ValueAnimator.ofInt(measuredHeight,
                    if (item?.style == 1 && item?.headline == 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 195)
                    } else if (item?.style == 1 && item?.headline != 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 180)
                    } else if (item?.style != 1 && item?.headline == 1) {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 170)
                    } else {
                        DisplayUtils.dp2px(mallAdapter?.mContext, 155)
                    }
            ).setDuration(400)
        } else ValueAnimator.ofInt(measuredHeight,
                if (item?.style == 1 && item?.headline == 1) {
                    DisplayUtils.dp2px(mallAdapter?.mContext, 275)
                } else if (item?.style == 1 && item?.headline != 1) {
                    DisplayUtils.dp2px(mallAdapter?.mContext, 260)
                } else if (item?.style != 1 && item?.headline == 1) {
                    DisplayUtils.dp2px(mallAdapter?.mContext, 250)
                } else {
                    DisplayUtils.dp2px(mallAdapter?.mContext, 235)
                }
        ).setDuration(400)
        mallAdapter?.valueAnimator?.addUpdateListener(MallAdapterDoKongKin4OnPageSelected2(this))
        mallAdapter?.valueAnimator?.start()
    }

}
