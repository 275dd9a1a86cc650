/*
 * Pairs a presenter that requests a list by sort type and page index with a View that receives a
 * nullable mutable list.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.frame.core.entity.KittehListEntity

interface KittehIndexContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getKittenCoinList(sortType: Int, pageIndex: Int)
    }

    interface View : BaseContract.BaseView {
        fun getKittehCoinList(data: MutableList<KittehListEntity>?)
    }
}
