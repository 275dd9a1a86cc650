/*
 * Reports a click as a fast repeat when it comes within 1000 ms of the last accepted click; only
 * accepted clicks reset the timer.
 */
package com.frame.common.utils

object ClickUtils {

    private var lastClickTime:Long = 0L
    private var lastTime:Long = 1000

    fun isFastDoubleClick():Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        return if (timeD < lastTime) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

}
