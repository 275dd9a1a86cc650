package com.app.mine.contract

import com.frame.common.entity.MallCollectEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

/** The goods the user looked at, by day, and clearing them. */
interface MyFootprintsContract : BaseContract {

    interface View : BaseView {
        /** One page: a date header (itemType 0, title the date) before each day's goods (itemType 1). */
        fun doList(list: List<MallCollectEntity>?)

        fun doSuc()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * 获取足迹
         */
        fun getList(pageIndex: Int)

        /**
         * 清空足迹
         */
        fun deleteGoodsCollect()
    }
}
