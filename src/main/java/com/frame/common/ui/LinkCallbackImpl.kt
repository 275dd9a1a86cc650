/*
 * Handles link clicks from the page by running GoodsAdHelper's invite check on the UI thread and,
 * only when it reports true, opening the URL through ToActivityUtils.goToTaoBao.
 */
package com.frame.common.ui

import app.goods.ad.GoodsAdHelper
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.utils.ToActivityUtils
import io.reactivex.functions.Consumer

internal
class LinkCallbackImpl(private val owner: WebViewSubFragment) : JsShareBridge.LinkCallback {
    override fun hrefLinkUrl(url: String?) {
        owner.activity?.runOnUiThread(Runnable {
            GoodsAdHelper.getInstance()
                    .checkInviteAndRun(
                            owner.activity,
                            true,
                            true,
                            true,
                            false,
                            {
                                // Both consumers passed to goToTaoBao are empty, so its result is
                                // ignored; an error from the invite check itself is only printed.
                                if (it) {
                                    ToActivityUtils.goToTaoBao(owner.activity!!, url, Consumer<Boolean> {}, Consumer<String> {})
                                }
                            },
                            { e: Throwable -> e.printStackTrace() }
                    )
        })
    }

}
