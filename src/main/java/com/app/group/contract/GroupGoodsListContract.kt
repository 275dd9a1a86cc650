package com.app.group.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity

/**
 * The collected group goods and the special-price group goods, paged.
 */
interface GroupGoodsListContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun collectGroupList(pageIndex: Int)
        fun getGoodsSpecial(pageIndex: Int)
    }

    interface View : BaseContract.BaseView {
        fun goodsGroupList(data: MutableList<GroupGoodsListEntity>?)
    }
}
