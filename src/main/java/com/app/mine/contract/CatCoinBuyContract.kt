/*
 * MVP contract for buying CatCoin. The presenter loads a banner, user info and charge parameters,
 * and charges a whole-number amount through chargeCatCoin. The view has one callback for each of
 * these, and onChargeParm may receive a null ExchargeConfigEntity.
 */
package com.app.mine.contract

import com.app.mine.entity.ExchargeConfigEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface CatCoinBuyContract : BaseContract {
    interface View : BaseView {
        fun onBannerData()

        fun onChargeParm(data: ExchargeConfigEntity?)

        fun onUserInfo()

        fun onChargeSuccess()

    }

    interface Presenter : BasePresenter<View> {
        fun getBanner()

        fun getUserInfo()

        fun getChargeParm()

        fun chargeCatCoin(moneyNum: Int)
    }
}
