/*
 * Top-level View extensions, exposed to Java as ClickUtilsKt, that wrap a click listener and drop
 * clicks ClickUtils reports as too soon, either per view or across all views.
 */
@file:JvmName("ClickUtilsKt")

package com.frame.core.utils

import android.view.View

fun View.setFastClickInterceptListener(listener: View.OnClickListener) {
    this.setOnClickListener(InnerFastClickInterceptListener@{
        if (ClickUtils.checkCurViewFastClick(this.hashCode().toString()))
        // 每个控件快速点击
            return@InnerFastClickInterceptListener

        listener.onClick(this)
    })
}



fun View.setFastClickInterceptListeners(listener: View.OnClickListener) {
    this.setOnClickListener(InnerFastClickInterceptListener@{
        // One shared stamp covers every view wired this way.
        if (!(ClickUtils.enableClick)) {
            // 多个控件快速点击
            return@InnerFastClickInterceptListener
        }
        listener.onClick(this)
    })
}
