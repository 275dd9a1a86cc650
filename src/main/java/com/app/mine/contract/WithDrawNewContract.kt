/*
 * Declares the contracts for two withdrawal screens. Each contract pairs a view interface of
 * callbacks with a presenter bound to that view through BasePresenter. Presenter methods accept
 * requests, such as an amount, a pay password and a platform type. Results reach the screen
 * through the view callbacks. No implementations appear here.
 */
package com.app.mine.contract

import android.content.Context

import com.app.mine.entity.KittehCoinCashEntity
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.app.mine.entity.WithdrawPriceEntity
import com.frame.common.entity.BannerListEntity

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.base.BaseContract.BasePresenter

interface WithDrawNewContract : BaseContract {

    interface WithDrawNewView : BaseView {
        fun onBindedAccountList(dataBean: UserWithdrawTypeBean)

        fun doBannerList(data: List<BannerListEntity>?)

        fun withdrawParms(dataParm: WithdrawEntity)

        fun showWithdrawPriceConfig(restrict: WithdrawPriceEntity?)

        /**
         * Each of the three money figures arrives as a nullable string, so implementations must
         * handle null for any of them.
         */
        fun onWithdrawHistory(thisMonthSettleMoney: String?,lastMonthSettleMoney: String?,noSettleMoney: String?)

        fun getKittehData(data: KittehCoinCashEntity?)
    }

    interface WithDrawNewPresenter : BasePresenter<WithDrawNewView> {
        /**
         * Accepts a nullable WithdrawEntity, the same type the view is handed in withdrawParms.
         */
        fun getUserBindedAccountList(dataParm: WithdrawEntity?)

        fun insertExtractCash(outMoney: String?, payPassword: String?, platType: Int)

        fun getWithdrawParms()
    }


    interface BindWithdrawView : BaseView {
        fun showUserBindState(alipayBinded: Boolean, wxBinded: Boolean)

        fun onPayPasswordCheck(result: Boolean)
    }

    interface BindWithdrawPresenter : BasePresenter<BindWithdrawView> {
        fun getUserInfo()

        /**
         * wxAuth and checkPayPassword need a Context, so callers must supply one from a live
         * screen.
         */
        fun wxAuth(context: Context)
        fun dealWxPay(type: Int, code: String)

        fun dealAliPay(type: Int)

            fun  checkPayPassword(context: Context,password: String)

    }

}
