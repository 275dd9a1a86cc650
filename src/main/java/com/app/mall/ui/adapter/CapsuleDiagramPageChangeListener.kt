/*
 * Animates a RecyclerView's background colour whenever the ViewPager lands on a new page, taking
 * the target colour from that page's entry in item.list. The colour currently shown lives in a
 * shared Ref.ObjectRef, so the creator of this listener and the listener see the same value. It is
 * both the start colour of each animation and the check that skips pages whose colour is already
 * shown.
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
 * 胶囊图ViewPager切换监听，切换时渐变列表背景色
 */
class CapsuleDiagramPageChangeListener(val item: ShopUIEntity,
                                       val colors: Ref.ObjectRef<String>,
                                       val rvLists: RecyclerView) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Positions past the end of item.list, or a null list, change nothing.
        if (position < (item.list?.size ?: 0)) {
            val selectEntity = item.list?.get(position)
            // An empty or missing background falls back to white; any other string must be
            // parseable by Color.parseColor.
            val drawable1 = if (selectEntity?.background.isNullOrEmpty()) {
                "#ffffff"
            } else {
                selectEntity!!.background
            }

            if (drawable1 != colors.element) {
                //背景色切换
                val colorAnim = ObjectAnimator.ofInt(rvLists, "backgroundColor",
                        Color.parseColor(colors.element), Color.parseColor((drawable1)))
                // ArgbEvaluator blends each colour channel separately; plain int interpolation of
                // the packed value would pass through unrelated colours.
                colorAnim.duration = 800
                colorAnim.setEvaluator(ArgbEvaluator())
                colorAnim.start()

                colorAnim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        colors.element = drawable1
                        colorAnim.cancel()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        colors.element = drawable1
                    }
                })
            }
        }
    }

}
