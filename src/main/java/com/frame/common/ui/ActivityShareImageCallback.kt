package com.frame.common.ui

import app.shareweb.bridge.jsbridge.JsShareBridge
import io.reactivex.functions.Consumer

/**
 * The activity poster's picture has loaded: the poster is built, so it is marked as such and shared.
 */
class ActivityShareImageCallback<P : JsShareBridge.AppLauncherCallback>(val parent: P) : Consumer<Array<Int>> {
    override fun accept(size: Array<Int>) {
        when (val owner: JsShareBridge.AppLauncherCallback = parent) {
            is InitCallback6 -> {
                WebViewSubFragment.isShareDiySuccess = true
                @Suppress("UNCHECKED_CAST")
                DiyActShareLambda(this as ActivityShareImageCallback<InitCallback6>).invoke()
            }
            is ShareCallback -> {
                PTH5ActFragment.isShareDiySuccess = true
                // with the poster built, activityShare shares the layout again
                owner.activityShare(null)
            }
        }
    }
}
