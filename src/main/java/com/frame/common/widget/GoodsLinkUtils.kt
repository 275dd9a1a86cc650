package com.frame.common.widget

import android.app.Activity
import android.content.Context
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

/** Where a goods item to open comes from. */
enum class GoodsType(val platform: PriceUtils.Platform) {
    SELF_TAOBAO(PriceUtils.Platform.TAOBAO)
}

/** Hears the goods link being fetched: loading shown, loading gone, and a failure's message. */
interface GoodsUtilsCallback {
    fun showLoading()
    fun dismissLoading()
    fun onFailed(msg: String?)
}

/**
 * Opens a goods item in its platform's app through GoodsAdHelper's goods flow (login and invite
 * code checked first). The context must be an Activity.
 */
object GoodsLinkUtils {
    fun openTaobaoGoods(context: Context, goodsId: String?, type: GoodsType, callback: GoodsUtilsCallback) {
        val activity = context as? Activity ?: return
        callback.showLoading()
        val goods = Goods(goodsId = goodsId, pltType = type.platform.name)
        GoodsAdHelper.getInstance().runGoodsFlow(true, activity, goods,
            Consumer { callback.dismissLoading() },
            Consumer {
                callback.dismissLoading()
                callback.onFailed(it.message)
            })
    }
}
