package com.app.mall.ui.dialog

/**
 * Parts of the in-app link to a platform's rule page: route, page kind, then "<type>_<rule>"
 * (type 1 Taobao, 2 PDD).
 */
object Constants {
    const val Web_Route = "app://web"
    const val Web_Text = "/text?id="
    const val Web_LOWPRICE = "LOWPRICE"
}
