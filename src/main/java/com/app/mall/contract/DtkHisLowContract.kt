/*
 * Two presenters share one view. SubListPresenter loads a numbered page into onDataSuccess.
 * Presenter returns its title list synchronously instead of through a callback.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity

interface DtkHisLowContract {
    interface SubListPresenter : BaseContract.BasePresenter<View> {
        fun getDataList(page: Int)

    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getTitleList(): List<HdkGoodsEntity>
    }

    interface View : BaseContract.BaseView {
        /**
         * Both the list and the result are nullable.
         */
        fun onDataSuccess(dataList: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>?)
    }
}
