/*
 * Fades a RecyclerView's background when the pager settles on a new page, from the last applied
 * colour to the colour set for that page's entry in item.list. The colors reference is shared
 * state. It holds the current colour string, and the animator's callbacks update it, so the next
 * page change starts from there.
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

/**
 * @Description: 胶囊图片页面监听
 */
class CapsuleDiagramPageListener(
    private val item: ShopUIEntity,
    private val colors: Ref.ObjectRef<String?>,
    private val rvLists: RecyclerView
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
        item.list?.let {
            if (position < it.size) {
                item.list?.get(position).let {

                    // A null or empty background falls back to white, so every page yields a
                    // colour string.
                    val backgroundColor = it?.background?.let {
                        if (it.isEmpty()) "#ffffff" else it
                    } ?: "#ffffff"
                    // If the page's colour already matches the stored one, no animation runs.
                    if (backgroundColor == colors.element) {
                        return
                    }
                    // Animates the view's backgroundColor property. The ArgbEvaluator set below
                    // blends each colour channel separately, instead of interpolating the packed
                    // ints as plain numbers.
                    val colorAnim: ObjectAnimator =
                        ObjectAnimator.ofInt(
                            rvLists, "backgroundColor",
                            Color.parseColor(
                                colors.element
                            ), Color.parseColor(backgroundColor)
                        )
                    colorAnim.setDuration(800)
                    colorAnim.setEvaluator(ArgbEvaluator())
                    colorAnim.start()
                    colorAnim.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        // Recording the target when the fade ends makes it the start colour for
                        // the next page change.
                        override fun onAnimationEnd(animation: Animator?) {
                            colors.element = backgroundColor
                            colorAnim.cancel()
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            colors.element = backgroundColor
                        }

                    })
                }
            }
        }
    }

}
