/*
 * Routed screen that lists NoticeEntity rows through CashCouponMessageAdapter under the cash
 * coupon usage record title. BaseAppListActivity handles the list, using the presenter and adapter
 * returned by the create and get overrides.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.presenter.CashCouponCenterMessagePresenter
import com.app.mine.ui.adapter.CashCouponMessageAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.entity.NoticeEntity
import app.chat.download.contract.DownloadTask

/**
 *  现金券使用记录
 */
@Route(path = "/mine/CashCouponCenterMessageActivity")
class CashCouponCenterMessageActivity : BaseAppListActivity<NoticeEntity, CashCouponMessageAdapter, CashCouponCenterMessagePresenter>(),
    DownloadTask.WebPageCallback {

    override fun getActivityLayoutId() = R.layout.mine_activity_cash_coupon_center_message

    override fun initUIView() {
        // Runs the base list setup before setting the title.
        super.initUIView()
        setTitleText("现金券使用记录")
    }

    override fun createPresenter() = CashCouponCenterMessagePresenter()

    override fun getAdapter() = CashCouponMessageAdapter()

    override fun getData() {

    }

    override fun itemClick(baseQuickAdapter: CashCouponMessageAdapter?, view: View?, position: Int) {

    }

    override fun itemChildClick(baseQuickAdapter: CashCouponMessageAdapter?, view: View?, position: Int) {

    }
}
