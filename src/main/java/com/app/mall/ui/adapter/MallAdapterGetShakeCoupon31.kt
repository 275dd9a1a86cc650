/*
 * Runnable that posts a DOU_QUN_LIST RxBus event with the parent adapter's goods list as JSON and
 * a "$1-" tag ending in i.
 */
package com.app.mall.ui.adapter

import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.google.gson.Gson

class MallAdapterGetShakeCoupon31(private var parent: MallAdapterGetShakeCoupon3, private var i: Int) : Runnable {
    override fun run() {
        RxBus.getInstance()?.post(RxBusEvent(EventConfig.DOU_QUN_LIST, Gson().toJson(parent?.mallAdapter?.hdkGoodsEntityList2), "$1-$i"))
    }
}
