/*
 * Splits coupon recharge into two MVP pairs: a list screen whose presenter loads coupon pages,
 * banners and a broadcast check, and a result screen whose presenter checks one payment by id.
 * Every list-view callback has an empty default body, so a view overrides only the ones it uses.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.presenter.CashCopPayResultEntity
import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CashMessageEntity
import com.frame.core.entity.CashCopListItem

/**
 * 优惠券充值
 */
interface CashChargeContract : BaseContract {

    /**
     * 优惠券充值报表
     */
    interface CashChargeListView : BaseContract.BaseView {

        /**
         * A view that does not override this keeps the empty default and silently drops the
         * banners.
         */
        fun onBannerDatas(banners: List<BannerListEntity>){

        }

        /**
         * 优惠券列表数据
         */
        fun onDataList(datas: List<CashCopListItem>) {

        }

        /**
         * 缴费查询列表数据
         */
        fun cashMessageList(data: ArrayList<CashMessageEntity>? ,isNew: Boolean){

        }

    }

    /**
     * 优惠券充值提交
     */
    interface CashChargePresenter : BaseContract.BasePresenter<CashChargeListView> {

        /**
         * 优惠券列表
         */
        fun getDataList(copType: Int, orderBy: String, page: Int, platform: String? = null)

        /**
         * 获取banner数据
         */
        fun getBanner()

        /**
         * Carries the same isNew flag that cashMessageList receives; how the two are tied depends
         * on the implementing presenter.
         */
        fun checkCashBroadCast(isNew: Boolean)

    }


    interface CashBuyResultView : BaseContract.BaseView {


        /**
         * The result is nullable, so the view must cope with an empty or failed lookup.
         */
        fun onPayResult(data: CashCopPayResultEntity?)

    }

    interface CashBuyResultPresenter : BaseContract.BasePresenter<CashBuyResultView> {

        /**
         * Checks the payment result for one id; the bound CashBuyResultView receives it through
         * onPayResult.
         */
        fun checkResult(id: String)


    }

}
