package com.app.mall.presenter

import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import io.reactivex.functions.Consumer

/** The Taobao goods page with its ads merged in, handed on to the mall page's view. */
class DtkGoodsListLoadCallback(private val consumer: DtkGoodsListConsumer) :
    Consumer<List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>> {
    override fun accept(list: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {
        consumer.presenter.mView?.doDtkList(list.toMutableList())
    }
}
