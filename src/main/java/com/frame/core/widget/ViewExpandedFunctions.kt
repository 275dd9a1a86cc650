/*
 * Gives subclasses a View extension that installs a click listener which drops repeated clicks.
 */
package com.frame.core.widget

import android.view.View

open class ViewExpandedFunctions {
    /**
    拓展view点击事件，增加频繁点击防护
     */
    fun View.setFastClickInterceptListener(listener:View.OnClickListener){
        setOnClickListener(object : View.OnClickListener {
            // Each installed listener holds its own time, so every view throttles on its own.
            // Starting at 0 lets the first click through.
            private var lastClickTime = 0L

            // Ignores a click that follows the previous one within 500 ms
            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 500) {
                    return
                }
                lastClickTime = now
                // Forwards the receiver view rather than v.
                listener.onClick(this@setFastClickInterceptListener)
            }
        })
    }
}
