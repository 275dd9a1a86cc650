/*
 * Shows a screen titled for picking a coupon, built on the same order-confirmation contract and
 * presenter as the order screens. initUIView sets the title and calls onClickListener, which
 * registers nothing, and every presenter callback here has an empty body, so no data reaches the
 * screen.
 */
package com.app.mall.ui

import android.content.Context
import android.content.Intent

import com.app.mall.R
import com.app.mall.contract.ExamineSureOrderContract
import com.app.mall.presenter.ExamineSureOrderPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.AddressListEntity

class ExamineCouponListActivity : BaseAppActivity<ExamineSureOrderPresenter>()
    , ExamineSureOrderContract.View {
    override fun getActivityLayoutId(): Int {
        return R.layout.actvity_examine_coupon_list
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context) {
            // Starts the screen with no extras, and nothing is read from the intent.
            context.startActivity(Intent(context, ExamineCouponListActivity::class.java))
        }
    }

    override fun initUIView() {
        super.initUIView()
        setTitleText("选择优惠券")
        onClickListener()
    }

    private fun onClickListener() {

    }


    override fun dtkPriceHistoryList(data: DtkPriceHistoryBean?) {
    }
    override fun insertSucc() {
    }
    override fun getAddress(addressListEntity: AddressListEntity?) {
    }
    override fun doLikeList(resultList: List<DtkGoodsEntity>) {
    }

    override fun createPresenter(): ExamineSureOrderPresenter {
        return ExamineSureOrderPresenter()
    }
}
