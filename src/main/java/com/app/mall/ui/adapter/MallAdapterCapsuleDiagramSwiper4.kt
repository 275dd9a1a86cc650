/*
 * Fades a RecyclerView's background to the colour of the newly selected page's item. The current
 * colour is held in a shared Ref holder, so the code that creates this listener and the animation
 * callbacks read and write one value. Each selection animates from that stored colour to the
 * page's colour and then stores the new colour as current.
 */
package com.app.mall.ui.adapter

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.frame.core.entity.ShopUIEntity
import kotlin.jvm.internal.Ref

class MallAdapterCapsuleDiagramSwiper4(
        private var item: ShopUIEntity,
        private var colors: Ref.ObjectRef<String?>,
        private var rvLists: RecyclerView,
        ) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Pages past the end of item.list, or every page when the list is null, leave the
        // background as it is.
        if (position < (item?.list?.size ?: 0)) {
            // A null or empty background falls back to white.
            var toColor = if (item?.list?.get(position)?.background.isNullOrEmpty()) "#ffffff" else item?.list?.get(position)?.background
            // Equal colours return early, so no animation starts when nothing would change.
            if (toColor == colors.element) return
            // Color.parseColor throws for a string it cannot parse, either the stored colour or
            // the item's background.
            var colorAnim = ObjectAnimator.ofInt(
                    rvLists,
                    "backgroundColor",
                    Color.parseColor(colors.element),
                    Color.parseColor(toColor)
            )
            colorAnim.duration = 800
            // ArgbEvaluator blends each colour channel on its own; interpolating the packed int
            // would pass through unrelated hues.
            colorAnim.setEvaluator(ArgbEvaluator())
            colorAnim.start()
            colorAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Storing the target here makes it the start colour for the next page
                    // selection.
                    colors.element = toColor
                    colorAnim?.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    colors.element = toColor
                }
            })
        }
    }

}
