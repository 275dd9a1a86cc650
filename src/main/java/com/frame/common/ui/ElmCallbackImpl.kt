/*
 * Answers share-bridge calls from the web page by driving the owning fragment: it opens a WeChat
 * mini program, shares a poster built from the share-info layout, or copies the original QR
 * content.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.WxHelper

internal class ElmCallbackImpl(private val owner: WebViewSubFragment) : JsShareBridge.ElmCallback {
    override fun elmReceive() {
        WxHelper.getInstance().openWxMIniProgram(owner.mContext, 4, owner.openAppPath, "YOUR_WX_MINI_PROGRAM_APP_ID")
    }

    override fun elmShare() {
        // Bridge calls may arrive off the main thread, so the view changes are posted to the UI
        // thread; if the fragment has no activity, nothing happens.
        owner.activity?.runOnUiThread {
            owner.requireView().findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            owner.requireView().findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            owner.sharePoster(owner.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo))
        }
    }

    /**
     * Same as elmShare except the small QR code is shown and the large one hidden, so the shared
     * poster carries the small code.
     */
    override fun shareXCX() {
        owner.activity?.runOnUiThread {
            owner.requireView().findViewById<ImageView>(R.id.imgQRCode).visibility = View.INVISIBLE
            owner.requireView().findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.VISIBLE
            owner.sharePoster(owner.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo))
        }
    }

    override fun elmCopy() {
        // The toast appears right after the copy call returns, whatever that call did.
        LocalStringUtils.copyText(owner.context, owner.qrcodeContentOriginal)
        owner.showToast("复制口令成功，请打开手机淘宝领取")
    }

    override fun open_ele_xcx(content: String) {

    }

}
