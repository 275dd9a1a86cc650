/*
 * Pairs a presenter with a View. The presenter requests a list by sort type and page index and has
 * two methods that work with KittehWlEntity data. The View's methods take nullable results,
 * including a mutable list of KittehUserListEntity.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.frame.core.entity.KittehUserListEntity

interface KittehCoinMyContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getKittehMyList(sortType: Int, pageIndex: Int)
        fun getKittenCoinWLRecent()
        fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?)
    }

    interface View : BaseContract.BaseView {
        fun getKittehCoinList(list: MutableList<KittehUserListEntity>?)
        fun getKittehWl(kittehWlEntity: KittehWlEntity?)
        fun getKittehWlInfo(kittehWlEntity: KittehWlEntity?)
        fun getKittehWlUpdate()
    }
}
