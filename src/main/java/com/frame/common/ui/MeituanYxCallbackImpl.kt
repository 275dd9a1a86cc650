/*
 * Handles Meituan Yx share-bridge calls: sharing posts to the UI thread, shows the large QR code,
 * hides the small one and shares the llShareInfo poster; receiving opens a WeChat mini program at
 * openAppPath.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.core.utils.WxHelper

internal class MeituanYxCallbackImpl(private val owner: WebViewSubFragment) : JsShareBridge.MeituanYxCallback {
    override fun mtyxShare() {
        // Nothing happens if the fragment is not attached to an activity.
        owner.activity?.runOnUiThread {
            owner.requireView().findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            owner.requireView().findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            owner.sharePoster(owner.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo))
        }
    }

    override fun mtyxReceive() {
        WxHelper.getInstance().openWxMIniProgram(owner.mContext, 1, owner.openAppPath, "YOUR_WX_MINI_PROGRAM_APP_ID")
    }
}
