/*
 * Runnable that posts the owner adapter's hdkGoodsEntityList2 as JSON on RxBus under DOU_QUN_LIST,
 * tagged with its position.
 */
package com.app.mall.ui.adapter

import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.google.gson.Gson

/**
 * 发送摇一摇
 */
class ShakeCouponRunnable(val owner: MallSecondPageAdapter,
                                     val position: Int) : Runnable {
    override fun run() {
        // The escaped dollar stays literal, so position 3 gives the tag "$1-3".
        RxBus.getInstance().post(RxBusEvent(EventConfig.DOU_QUN_LIST,
                Gson().toJson(owner?.hdkGoodsEntityList2), "\$1-${position}"))
    }
}
