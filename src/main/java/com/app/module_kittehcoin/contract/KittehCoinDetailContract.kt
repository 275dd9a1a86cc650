/*
 * Declares the detail screen's presenter and View. The presenter is bound to this View through
 * BaseContract.BasePresenter and takes ids, counts and an optional entity. The View's methods
 * accept nullable KittehListEntity, KittehWlEntity and UserInfo values.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.UserInfo

interface KittehCoinDetailContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        /**
         * isTure defaults to null, so callers may leave it out.
         */
        fun getKittenCoinListDetail(id: String?, isTure: Boolean? = null)
        fun getKittenCoinInsert(id: String?, count: String?)
        fun getKittenCoinListMyDetail(id: String?, issueNum: String?, isShow: Boolean)
        fun getKittenCoinWLRecent()
        fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?)
        fun getExchargeConfig()
    }

    interface View : BaseContract.BaseView {
        fun getKittehCoinList(data: KittehListEntity?)
        fun getKittehCoinList2(data: KittehListEntity?)
        fun getKittehWl(kittehWlEntity: KittehWlEntity?)
        fun getKittehWlInfo(data: KittehWlEntity?)
        fun getKittehWlUpdate()
        fun updateExchargeConfig(configEntity: UserInfo?)
    }
}
