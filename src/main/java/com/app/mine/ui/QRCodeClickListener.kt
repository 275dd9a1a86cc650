/*
 * Opens the chat QR code screen through ARouter, passing type 1, on each click.
 */
package com.app.mine.ui

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object QRCodeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/chat/QRCodeActivity").withInt("type", 1).navigation()
    }
}
