package com.app.mine.contract

import com.frame.common.entity.UserCopItemEntity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.RuleTipEntity

/** My cash coupons: the pages of unused, used and expired coupons, and the rule of their use. */
interface UserCouponContract : BaseContract {
    interface UserCopListView : BaseView {
        fun onDataSuccess(dataList: MutableList<UserCopItemEntity>)

        fun onRuleSuccess(tipEntity: RuleTipEntity)
    }

    interface UserCopListPresenter : BasePresenter<UserCopListView> {
        /** status: 1 unused, 2 used, 3 expired. */
        fun getDataList(status: Int, pageIndex: Int)

        fun getUseCopRule()
    }
}
