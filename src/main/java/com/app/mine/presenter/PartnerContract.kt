/*
 * Declares the partner team screen's contract: the presenter loads a team summary and paged lists
 * by page and type for the view's two callbacks.
 */
package com.app.mine.presenter

import com.frame.core.base.BaseContract
import com.app.mine.entity.PartnerEntity
import com.app.mine.entity.PartnerTeamEntity

interface PartnerContract : BaseContract {

    interface View : BaseContract.BaseView {

        fun getPartnerData(partnerData : PartnerTeamEntity?)

        fun getPartnerList(partnerData : List<PartnerEntity>?)

    }

    interface Presenter : BaseContract.BasePresenter<View> {

        fun getPartnerTeam()

        fun getPartnerTeamList(page : Int, type : Int)
    }
}
