package com.frame.common.contract

import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.UserCopItemEntity

import java.util.ArrayList

import com.frame.core.base.BaseContract

/**
 * descaption: 抵用券规则interface
 */
interface CashCouponRulesContract : BaseContract {

    //视图层
    interface View : BaseContract.BaseView {
        /**
         * 获取抵用券规则返回数据
         * @param datas 列表数据
         */
        fun getList(datas: ArrayList<UserCopItemEntity>?)
    }

    //中间层
    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * 获取抵用券规则
         */
        fun getData(params: CashCouponNumParams?)
    }
}
