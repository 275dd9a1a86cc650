/*
 * Handles the page's request to jump to an app screen: the JSON is parsed into a ToActivityEntity,
 * then navigation runs on the UI thread.
 */
package com.frame.common.ui

import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.GsonUtils
import app.shareweb.bridge.jsbridge.JsShareBridge

internal class JumpCallbackImpl(private val owner: WebViewSubFragment) : JsShareBridge.JumpCallback {
    override fun h5jumpapp(json: String?) {
        val enity = GsonUtils.parseJSON<ToActivityEntity>(json, ToActivityEntity::class.java)
        owner.activity?.runOnUiThread(Runnable {
            ToActivityUtils.toActivity(owner.activity!!, enity)
        })

    }

}
