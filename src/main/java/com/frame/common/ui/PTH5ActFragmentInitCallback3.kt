/*
 * Handles MeituanYxCallback events. mtyxReceive opens a mini program at openAppPath. mtyxShare
 * shows the large QR image, hides the small one and shares llShareInfo on the UI thread.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.core.utils.WxHelper

class PTH5ActFragmentInitCallback3(val fragment: PTH5ActFragment) : JsShareBridge.MeituanYxCallback {

    override fun mtyxReceive() {
        WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 1, fragment.openAppPath, "YOUR_WECHAT_APP_ID")
    }

    override fun mtyxShare() {
        fragment.activity?.runOnUiThread {
            // This order matters: visibility is set first, so sharePoster gets the layout with
            // only imgQRCode shown.
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(llShareInfo)
        }
    }
}
