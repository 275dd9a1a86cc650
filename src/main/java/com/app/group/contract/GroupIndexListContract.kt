/*
 * Contract for one category's paged goods: appGroupList asks by page and type, and each page comes
 * back through groupList.
 */
package com.app.group.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupGoodsListEntity

/**
 * One category's group goods, paged.
 */
interface GroupIndexListContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun appGroupList(pageIndex: Int, type: String?)
    }

    interface View : BaseContract.BaseView {
        fun groupList(data: MutableList<GroupGoodsListEntity>?)
    }
}
