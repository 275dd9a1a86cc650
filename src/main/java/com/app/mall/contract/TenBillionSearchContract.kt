/*
 * Declares the ten-billion search page. The presenter loads the activity and keyword-searched
 * goods pages, and both view callbacks default to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.TenBillionActivityEntity
import com.frame.core.entity.TenBillionListEntity

interface TenBillionSearchContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun getTenBillionActivity(data: TenBillionActivityEntity?) {}
        fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getTenBillionGoodsActivity(id: String?)
        fun getTenBillionGoodsList(page: String?, keyWord: String?, subsidyActivityId: String?)
    }
}
