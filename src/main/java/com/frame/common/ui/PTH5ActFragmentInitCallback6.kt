/*
 * Handles LinkCallback requests by running GoodsAdHelper.checkInviteAndRun on the UI thread. The
 * url is opened with ToActivityUtils.goToTaoBao only when that check passes true to its first
 * callback.
 */
package com.frame.common.ui

import app.goods.ad.GoodsAdHelper
import app.shareweb.bridge.jsbridge.JsShareBridge
import com.frame.common.utils.ToActivityUtils

class PTH5ActFragmentInitCallback6(private val fragment: PTH5ActFragment) : JsShareBridge.LinkCallback {

    override fun hrefLinkUrl(url: String?) {
        fragment.activity?.runOnUiThread {
            GoodsAdHelper.getInstance().checkInviteAndRun(
                fragment.activity,
                true,
                true,
                true,
                false,
                {
                    // A false result does nothing, and the second callback passed below is empty.
                    if (it) {
                        ToActivityUtils.goToTaoBao(fragment.activity!!, url, {}, {})
                    }
                },
                {}
            )
        }
    }
}
