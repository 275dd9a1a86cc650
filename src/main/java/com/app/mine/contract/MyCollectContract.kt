/*
 * MVP contract for the goods favorites list. It has the same shape as MyChatCollectContract, but
 * uses MallCollectEntity items and requires a non-null ids string for deleteGoodsCollect.
 */
package com.app.mine.contract

import com.frame.common.entity.MallCollectEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface MyCollectContract : BaseContract {

    interface View : BaseView {
        fun doList(list: List<MallCollectEntity>?)

        fun doSuc()
    }

    interface Presenter : BasePresenter<View> {

        /**
         * 获取收藏数据
         */
        fun getList(pageIndex: Int)

        /**
         * 删除收藏
         */
        fun deleteGoodsCollect(ids: String)
    }
}
