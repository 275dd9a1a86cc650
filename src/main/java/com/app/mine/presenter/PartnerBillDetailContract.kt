/*
 * Declares the partner report detail screen's presenter, which takes a report id, and its view,
 * which receives a nullable PartnerBillEntity list.
 */
package com.app.mine.presenter

import com.frame.core.base.BaseContract
import com.app.mine.entity.PartnerBillEntity

interface PartnerBillDetailContract : BaseContract {

    interface View : BaseContract.BaseView {

        fun onHisPartnerReportPageDetail(data: List<PartnerBillEntity>?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {

        fun getHisPartnerReportPageDetail(reportId: String)
    }
}
