/*
 * The presenter loads the rules, a gift list and paged gift history, and handles a purchase by id.
 * The view receives rules, gift data, a single item and a dialog request. taoGiftListData is
 * overloaded, taking either a raw nullable string or a list with a type Int, so the argument types
 * pick the overload.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.MallTaoGiftConfigEntity
import com.frame.core.entity.MallTaoGiftEntity

interface FreeChargeIndexContract : BaseContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getTaoRule()
        fun appTaoGoodsListPurchase(id: String?)
        fun taoGiftHistoryList(page:Int)
        fun taoGiftList()
    }

    interface View : BaseContract.BaseView {
        fun getRules(taskDesc: MallTaoGiftConfigEntity?)
        fun taoGiftListData(mallTaoGiftEntity: String?)
        fun taoGiftListData(goodsList: List<MallTaoGiftEntity>?,type:Int)
        fun taoGiftPassTimeData(taoGiftEntity: MallTaoGiftEntity?)
        /**
         * Receives the dialog text, a type and two optional strings; how type and buyStatus are
         * used depends on the view.
         */
        fun showDialog(content: String?, type: Int, sureStr: String?, buyStatus: String?)
    }
}
