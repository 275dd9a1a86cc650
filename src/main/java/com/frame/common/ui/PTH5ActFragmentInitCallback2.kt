/*
 * Handles MeituanCallback events for a PTH5ActFragment. mtShare shares llShareInfo on the UI
 * thread. mtReceive passes openAppPath and qrcodeContentOriginal to ToActivityUtils.goToMeiTuan.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.common.utils.ToActivityUtils

class PTH5ActFragmentInitCallback2(val fragment: PTH5ActFragment) : JsShareBridge.MeituanCallback {

    override fun mtShare() {
        fragment.activity?.runOnUiThread {
            // Visibility is switched before sharePoster is called, so the layout it receives shows
            // imgQRCode rather than imgQRCodeMin.
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(llShareInfo)
        }
    }

    override fun mtReceive() {
        ToActivityUtils.goToMeiTuan(fragment.mContext, fragment.openAppPath, fragment.qrcodeContentOriginal)
    }
}
