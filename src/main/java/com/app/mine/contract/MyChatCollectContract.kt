/*
 * MVP contract for the chat favorites list. The presenter loads a page of CollectEntity items and
 * deletes favorites by an ids string that may be null. The view gets the list or a doSuc call.
 */
package com.app.mine.contract

import com.netease.nim.uikit.business.contact.core.item.CollectEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface MyChatCollectContract : BaseContract {

    interface View : BaseView {
        fun doList(list: List<CollectEntity>?)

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
        fun deleteGoodsCollect(ids: String? )
    }
}
