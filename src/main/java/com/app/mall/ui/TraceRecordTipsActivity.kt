/*
 * Shows a titled tips screen whose only content is one image, with its URL read from a coupon
 * config cached as JSON in shared preferences under "CASH_COUPON_CONFIG". The class is wired to
 * the trace-record presenter through createPresenter. Its list, failure-list and count callbacks
 * are empty, and the goods callbacks only forward to the base class, so results delivered through
 * them leave this screen unchanged.
 */
package com.app.mall.ui

import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.TraceRecordContract
import com.app.mall.entity.CashCouponNumEntity
import com.app.mall.presenter.TraceRecordPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.CouponConfigEntity
import com.frame.common.entity.CouponStraceEntity
import com.frame.common.entity.CouponStraceFailEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.SPUtils

/**
 * 现金券秘籍
 */
@Route(path = "/mall/TraceRecordTipsActivity")
class TraceRecordTipsActivity : BaseAppActivity<TraceRecordPresenter>(),TraceRecordContract.View {
    override fun getActivityLayoutId(): Int =R.layout.fragment_trace_record_tips


    override fun initUIView() {
        super.initUIView()
        setTitleText("现金券秘籍")
        val data=GsonUtils.parseJSON(SPUtils.get("CASH_COUPON_CONFIG", "") as String, CouponConfigEntity::class.java)
        // When the stored text does not parse into a config, data is null and no image load is
        // attempted, so ivPic stays empty.
        data?.let {
            GlideImageUtil.loadFitWidthImageWithOverride(
                this,
                data.siteTestingImg,
                0,
                findViewById<ImageView>(R.id.ivPic),
                0
            )

        }
    }


    override fun createPresenter(): TraceRecordPresenter =TraceRecordPresenter()

    override fun getList(data: CouponStraceEntity?) {
    }

    override fun getFailList(data: CouponStraceFailEntity?) {
    }

    override fun getCashNum(data: CashCouponNumEntity?) {
    }

    override fun onDownGoods(position: Int) {
        super.onDownGoods(position)
    }

    override fun onDownPriceSuccess(position: Int, status: Int) {
        super.onDownPriceSuccess(position, status)
    }

    override fun onEditTitleSuccess(titleT: String, position: Int) {
        super.onEditTitleSuccess(titleT, position)
    }
}
