/*
 * Declares a paged goods list that is also ordered. The presenter loads a page by page id and
 * order string, and the view gets the goods through doList, which defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity

interface TQGShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(list: List<DtkGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(pageId: Int, order: String)
    }
}
