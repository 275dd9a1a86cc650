package com.frame.common.ui

import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.R

class PTH5ActFragmentInitCallback5(val fragment: PTH5ActFragment) : JsShareBridge.DingCallback {

    /**
     * The poster is rendered on the view's UI thread; unlike the other share callbacks, this
     * leaves QR visibility as it is.
     */
    override fun ddShare() {
        val root = fragment.view!!
        root.post {
            val llShareInfo = root.findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(llShareInfo)
        }
    }

    override fun ddReceive(content: String?) {
        class Linstener() : Runnable {
            override fun run() {
                fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode)?.run {
                    content?.let { setImageURI(Uri.parse(it)) }
                }
            }
        }
        // post() queues the update onto the view's UI thread. A null content leaves the image
        // unchanged.
        fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode).post(Linstener())
    }
}
