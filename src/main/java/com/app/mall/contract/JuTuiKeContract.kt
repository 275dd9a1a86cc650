/*
 * Pairs eight presenter requests with eight view callbacks whose names match them. Some callbacks
 * receive a JtkDataEntity and others only a URL string, and every result is nullable. getDiDiActs
 * is the only request that takes an argument, an Int dataType.
 */
package com.app.mall.contract

import com.frame.core.base.BaseContract
import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkShareConfigEntity

interface JuTuiKeContract : BaseContract {
    interface JuTuiKeView : BaseContract.BaseView {
        fun onShareConfig(data: JtkShareConfigEntity?)
        fun onGdActDet(data: JtkDataEntity?)
        fun onElcActDet(data: JtkDataEntity?)
        fun onRechargeMobile(url: String?)
        fun onCinemaAct(url: String?)
        fun onMcdanaldAct(url: String?)
        fun onKFCAct(url: String?)
        fun onDiDiActResult(data: JtkDataEntity?)
    }

    interface JuTuiKePresenter : BaseContract.BasePresenter<JuTuiKeView> {
        fun getShareParms()
        fun getGDAct()
        fun getelcFee()
        fun getCinemaAct()
        fun getRechargeMobile()
        fun getDiDiActs(dataType: Int)
        fun getKFCAct()
        fun getMcdanaldAct()
    }
}
