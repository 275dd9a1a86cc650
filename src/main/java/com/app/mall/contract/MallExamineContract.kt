/*
 * Declares a view with two doLikeList overloads, one of which also carries a nullable mid string,
 * and a presenter that adds nothing to BaseContract.BasePresenter.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.frame.common.entity.DtkGoodsEntity

interface MallExamineContract {
    interface View: BaseContract.BaseView {
        fun doLikeList(mid:String?, resultList: List<DtkGoodsEntity>?)

        fun doLikeList( resultList: List<DtkGoodsEntity>?)
    }


    interface Presenter:BaseContract.BasePresenter<View> {

    }
}
