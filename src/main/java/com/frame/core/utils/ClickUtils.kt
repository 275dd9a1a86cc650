/*
 * Builds coloured SpannableStrings and throttles clicks against a 1000 ms window measured with
 * System.currentTimeMillis(). checkCurViewFastClick keeps one time per key, enableClick keeps one
 * time for all its callers, and isFastClick and isFastDoubleClick share another. Each check stores
 * the time only when it lets a click through.
 */
package com.frame.core.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import java.util.HashMap

object ClickUtils {

    /**
     * 改变文本内指定文字的颜色
     * @param text：完整的原字符串
     * @param color：需要改变的文字颜色
     * @param start：需要改变颜色的起始位置
     * @param end：需要改变的颜色的结束位置，无需加1，取text.length()即可
     */
    fun changeSpannableTextColor(text: SpannableString, color: Int, start: Int,
                                 end: Int): SpannableString {
        // The span goes on a new SpannableString, so the caller's text object is left as it was;
        // start is inclusive and end exclusive.
        var sb = SpannableString(text)
        sb.setSpan(ForegroundColorSpan(color), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * 改变文本内指定文字的颜色
     * @param text：完整的原字符串
     * @param color：需要改变的文字颜色
     * @param start：需要改变颜色的起始位置
     * @param end：需要改变的颜色的结束位置，无需加1，取text.length()即可
     */
    fun changeTextColor(text: String, color: Int, start: Int,
                        end: Int): SpannableString {
        var sb = SpannableString(text)
        sb.setSpan(ForegroundColorSpan(color), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * 给view设置防快速点击的点击监听（每个控件1000ms内不可重复点击）
     */
    fun View.setInnerFastClickInterceptListener(listener: View.OnClickListener) {

        this.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The key is this view's hashCode, so each view has its own window, and a click
                // within 1000 ms of that view's last accepted click never reaches listener.
                if (checkCurViewFastClick(this@setInnerFastClickInterceptListener.hashCode().toString())) {
                    // 每个控件1000ms内不可快速点击
                    return
                }
                listener.onClick(v)
            }
        })
    }

    // 判断是否能够多次点击控件
    private var lastClickViewMap: HashMap<String, Long> = HashMap()
    /**
     * Window in ms shared by checkCurViewFastClick, enableClick and isFastDoubleClick.
     */
    private var lastTime: Long = 1000
    fun checkCurViewFastClick(idKey: String): Boolean {

        // An unknown key reads as 0, so its first click passes. For example, after a click
        // accepted at 5000, a click at 5600 gives 600 < 1000 and returns true without moving the
        // stamp, while a click at 6000 passes.
        var lastClickTime = lastClickViewMap.get(idKey) ?: 0L
        var time = System.currentTimeMillis()
        var timeD = time - lastClickTime
        if (timeD < lastTime) {
            return true
        }
        lastClickViewMap.put(idKey, time)
        return false
    }

    private var lastClickTimes2: Long = 0

    // 距上次允许的点击不足间隔时返回false
    val enableClick: Boolean
        get() {
            // This check has the opposite sense to the others: true means allowed. Reading the
            // property records the time, and one stamp serves every caller.
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTimes2
            if (timeD < lastTime) {
                return false
            }
            lastClickTimes2 = time
            return true
        }

    /**
     * 判断是否快速点击
     * @return true:是，false:不是快速点击
     */
    private var lastClickTime: Long = 0
    private val lastClickTimes: Long = 1000
    /**
     * Shares lastClickTime with isFastDoubleClick, so an accepted call to either starts the window
     * for both.
     */
    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        if (timeD < lastClickTimes) {
            return true
        }
        lastClickTime = time
        return false
    }

    val isFastDoubleClick: Boolean
        get() {
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTime
            if (timeD < lastTime) {
                return true
            }
            lastClickTime = time
            return false
        }
}
