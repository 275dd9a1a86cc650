/*
 * Reacts to a page change in the category ViewPager by keeping three views in step. It marks the
 * matching title in the title RecyclerView and scrolls it into view, slides the indicator view
 * sideways, and animates the XBanner's height to suit the selected category's child count and
 * flags. Both animators are stored on the owning MallSecondPageAdapter, so a new selection cancels
 * the one still running. The indicator's last offset is kept in a shared Ref.FloatRef that the
 * next slide starts from.
 */
package com.app.mall.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.app.mall.entity.KinKongCateEntity
import com.frame.core.utils.DisplayUtils
import com.stx.xhb.xbanner.XBanner
import kotlin.jvm.internal.Ref

/**
 * 金刚位ViewPager切换监听
 */
class KinKongPageChangeListener(val owner: MallSecondPageAdapter,
                                val mAdapter: KinKongAdapter,
                                val centerLayoutManager: RecyclerView.LayoutManager,
                                val rvListTitle: RecyclerView,
                                val view: View,
                                val lastWidth: Ref.FloatRef,
                                val mViewpager: XBanner) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        mAdapter.setCurrentSelect(position)
        centerLayoutManager.smoothScrollToPosition(rvListTitle, RecyclerView.State(), position)

        //选中指示器
        val marginStart = DisplayUtils.dp2px(owner.mContext, 12) * 1F
        // Spreads a 12dp track over the gaps between pages; e.g. if dp2px gives 36px and there are
        // 4 categories, each step is 12px and page 2 ends at 24px.
        val perPer = marginStart / ((owner.kinKongList?.size ?: 1) - 1)
        owner.valueAnimator2?.cancel()
        // Starts from lastWidth, not the view's current translation; because cancel also stores
        // the old target there, an interrupted slide restarts from where it was headed.
        owner.valueAnimator2 = ObjectAnimator.ofFloat(view, "translationX", lastWidth.element, position * perPer).setDuration(400)
        owner.valueAnimator2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                lastWidth.element = perPer * position
            }

            override fun onAnimationCancel(animation: Animator?) {
                lastWidth.element = perPer * position
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        owner.valueAnimator2?.start()

        val selectEntity = owner.kinKongList?.get(position) as KinKongCateEntity?

        //高度变换
        val startHeight = mViewpager.measuredHeight
        owner.valueAnimator?.cancel()
        // Child count picks a size band (up to 5, up to 10, more), then style and headline pick
        // the height inside it; e.g. 7 children with style 1 and headline 0 gives 180dp.
        val valueAnimator = when {
            (selectEntity?.kongKimChildList?.size ?: 0) <= 5 -> ValueAnimator.ofInt(startHeight, when {
                (selectEntity?.style == 1) && (selectEntity?.headline == 1) -> DisplayUtils.dp2px(owner.mContext, 115)
                (selectEntity?.style == 1) && (selectEntity?.headline != 1) -> DisplayUtils.dp2px(owner.mContext, 105)
                (selectEntity?.style == 1) -> DisplayUtils.dp2px(owner.mContext, 70)
                selectEntity?.headline == 1 -> DisplayUtils.dp2px(owner.mContext, 85)//70+15
                else -> DisplayUtils.dp2px(owner.mContext, 70)
            }).setDuration(400)

            (selectEntity?.kongKimChildList?.size ?: 0) <= 10 -> ValueAnimator.ofInt(startHeight, when {
                (selectEntity?.style == 1) && (selectEntity?.headline == 1) -> DisplayUtils.dp2px(owner.mContext, 195)//65(1+2+1的高度）*3
                (selectEntity?.style == 1) && (selectEntity?.headline != 1) -> DisplayUtils.dp2px(owner.mContext, 180)
                (selectEntity?.style == 1) -> DisplayUtils.dp2px(owner.mContext, 155)
                selectEntity?.headline == 1 -> DisplayUtils.dp2px(owner.mContext, 170)//80*2+10
                else -> DisplayUtils.dp2px(owner.mContext, 155)
            }).setDuration(400)

            else -> ValueAnimator.ofInt(startHeight, when {
                (selectEntity?.style == 1) && (selectEntity?.headline == 1) -> DisplayUtils.dp2px(owner.mContext, 275)//305-15-15
                (selectEntity?.style == 1) && (selectEntity?.headline != 1) -> DisplayUtils.dp2px(owner.mContext, 260)
                (selectEntity?.style == 1) -> DisplayUtils.dp2px(owner.mContext, 235)
                selectEntity?.headline == 1 -> DisplayUtils.dp2px(owner.mContext, 250)
                else -> DisplayUtils.dp2px(owner.mContext, 235)
            }).setDuration(400)
        }

        owner.valueAnimator = (valueAnimator)?.also {
            it.addUpdateListener {
                // Each frame writes the animated pixel height into the banner's layout params and
                // requests a new layout pass so the change takes effect.
                val params = mViewpager.layoutParams
                params.height = it.animatedValue as Int
                mViewpager.requestLayout()
            }
        }
        owner.valueAnimator?.start()
    }


}
