/*
 * Handles the JS share bridge's ElmCallback events for a PTH5ActFragment, using the fragment's
 * stored fields and views. elmCopy puts qrcodeContentOriginal on the clipboard and shows a toast.
 * elmReceive and open_ele_xcx open a mini program through WxHelper, with openAppPath or the given
 * content. elmShare and shareXCX differ only in which QR image is visible when sharePoster is
 * called.
 */
package com.frame.common.ui

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.WxHelper

class PTH5ActFragmentInitCallback1(val fragment: PTH5ActFragment) : JsShareBridge.ElmCallback {
    override fun elmCopy() {
        LocalStringUtils.copyText(fragment.context, fragment.qrcodeContentOriginal)
        fragment.showToast("复制口令成功，请打开手机淘宝领取")
    }

    override fun open_ele_xcx(content: String) {
        WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 4, content, "YOUR_WECHAT_APP_ID")
    }

    override fun elmShare() {
        // The view changes and sharePoster run through runOnUiThread. When the fragment has no
        // activity, the share is skipped.
        fragment.activity?.runOnUiThread {
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCode).visibility = View.VISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.INVISIBLE
            val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(llShareInfo)
        }
    }

    override fun elmReceive() {
        WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 4, fragment.openAppPath, "YOUR_WECHAT_APP_ID")
    }

    override fun shareXCX() {
        fragment.activity?.runOnUiThread {
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCode).visibility = View.INVISIBLE
            fragment.view!!.findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.VISIBLE
            val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(llShareInfo)
        }
    }
}
