/*
 * Declares a paged goods list. The presenter loads a page by its page id, and the view gets the
 * rows through doList, which defaults to doing nothing.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity

interface TMJXShopGoodsListContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun doList(rows: List<DtkGoodsEntity>) {}
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(pageIdT: Int)
    }
}
