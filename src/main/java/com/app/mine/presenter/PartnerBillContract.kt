/*
 * Declares the partner-bill MVP contract. The presenter requests partner team data and a bill
 * report page from a begin month, and the view receives team data plus single or list report
 * results.
 */
package com.app.mine.presenter

import com.frame.core.base.BaseContract
import com.app.mine.entity.PartnerBillEntity
import com.app.mine.entity.PartnerTeamEntity

interface PartnerBillContract : BaseContract {

    interface View : BaseContract.BaseView {
        fun getPartnerData(partnerData: PartnerTeamEntity?)

        fun onHisPartnerReportPage(data: PartnerBillEntity?)

        fun onHisPartnerReportPages(data: List<PartnerBillEntity>?)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getPartnerTeam()

        fun getHisPartnerReportPage(beginMonth:String)
    }

}
