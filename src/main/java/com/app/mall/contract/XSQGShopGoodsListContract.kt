/*
 * Declares a timed flash-sale list. The presenter loads a list for the time string qqTime, and the
 * view gets the entity as titles, as the spike module and as a countdown signal.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.XSQGDtkGoodsEntity

interface XSQGShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doDownTime() {}
        fun doSpikeModule(entity: XSQGDtkGoodsEntity) {}
        fun doTitleList(entity: XSQGDtkGoodsEntity) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getList(qqTime: String)
    }
}
