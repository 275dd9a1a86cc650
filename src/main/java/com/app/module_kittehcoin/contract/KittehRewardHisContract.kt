/*
 * Pairs a presenter that takes an id and a page index with a View that receives a nullable mutable
 * list of KittehUserListEntity.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.KittehUserListEntity

interface KittehRewardHisContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getKittenCoinRewardHis(id: String?, pageIndex: Int)
    }

    interface View : BaseContract.BaseView {
        fun getKittehCoinList(data: MutableList<KittehUserListEntity>?)
    }
}
