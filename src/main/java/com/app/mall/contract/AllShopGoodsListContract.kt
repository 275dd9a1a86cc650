/*
 * Defines a paged goods list in which the presenter is asked for one page, filtered by keyword and
 * sorted by sort and sortName, and the view receives goods through getGoodsList or doList.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.Goods

interface AllShopGoodsListContract: BaseContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getGoodsList(pageIndex: Int, keyWord: String?, sort: String?, sortName: String?)
    }

    interface View : BaseContract.BaseView {
        /**
         * Takes a nullable ArrayList, so the view must handle null, while doList takes a non-null
         * List.
         */
        fun getGoodsList(list: ArrayList<Goods>?)
        fun doList(list: List<Goods>)
    }
}
