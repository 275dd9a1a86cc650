package com.app.mall.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import java.text.DecimalFormat

/**
 * A TextView that counts up to a number (the red packet's amount), each step written in the format
 * given (a DecimalFormat pattern such as "0.00").
 */
class RunningTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var format = DecimalFormat("0.00")

    fun setFormat(pattern: String) {
        format = DecimalFormat(if (pattern.isEmpty()) "0" else pattern)
    }

    fun setNumber(number: Double) {
        val animator = ValueAnimator.ofFloat(0f, number.toFloat())
        animator.duration = 1000
        animator.addUpdateListener { text = format.format((it.animatedValue as Float).toDouble()) }
        animator.start()
        text = format.format(0.0)
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                text = format.format(number)
            }
        })
    }
}
