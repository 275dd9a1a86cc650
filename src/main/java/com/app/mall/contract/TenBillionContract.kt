/*
 * Declares the ten-billion subsidy page. The presenter loads the activity, its red packet, the
 * goods categories and paged goods lists. These answer through view callbacks that all default to
 * doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.TenBillionActivityEntity
import com.frame.core.entity.TenBillionListEntity
import com.app.mall.entity.TenBillionRedEntity

interface TenBillionContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun getActivityDeleted() {}
        fun getShortLink(s: String?) {}
        fun getTenBillionActivity(data: TenBillionActivityEntity?) {}
        fun getTenBillionActivityRed(entity: TenBillionRedEntity?) {}
        fun getTenBillionGoodsCateList(data: ArrayList<TenBillionListEntity>?) {}
        fun getTenBillionList(list: MutableList<TenBillionListEntity>?) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * The activity request and the red-packet request both take an isQuestList flag along with
         * the id.
         */
        fun getTenBillionGoodsActivity(id: String?, isQuestList: Boolean)
        fun getTenBillionGoodsActivityRed(id: String?, isQuestList: Boolean)
        fun getTenBillionGoodsActivityRedRest(id: String?)
        fun getTenBillionGoodsCateList()
        /**
         * Here the page number is passed as a nullable String, not an Int as in the detail
         * contract.
         */
        fun getTenBillionGoodsList(page: String?, cid: String?, subsidyActivityId: String?)
    }
}
