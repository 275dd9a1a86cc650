/*
 * Handles Meituan share-bridge calls: sharing shows the large QR code, hides the small one and
 * shares the llShareInfo poster on the UI thread; receiving hands openAppPath and
 * qrcodeContentOriginal to ToActivityUtils.goToMeiTuan.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.common.utils.ToActivityUtils

internal class MeituanCallbackImpl(private val owner: WebViewSubFragment) : JsShareBridge.MeituanCallback {
    override fun mtShare() {
        owner.activity?.runOnUiThread {
            owner.requireView().findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            owner.requireView().findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            owner.sharePoster(owner.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo))
        }
    }

    override fun mtReceive() {
        ToActivityUtils.goToMeiTuan(owner.mContext, owner.openAppPath, owner.qrcodeContentOriginal)
    }
}
