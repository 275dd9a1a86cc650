/*
 * Pairs a presenter with a View. One presenter method takes an id, required text content and a
 * nullable pics string, and two take an id and a page index. The View receives a nullable string,
 * a nullable list of KittehShareListEntity, or a plain success call.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.entity.KittehShareListEntity

interface KittehShareListContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getKittenCoinShareInsert(id: String?, content: String, pics: String?)
        fun getKittenShareList(id: String?, pageIndex: Int)
        fun getKittenShareListMy(id: String?, pageIndex: Int)
    }

    interface View : BaseContract.BaseView {
        fun submitSuccess()
        fun fileSuccess(s: String?)
        fun getKittehCoinList(list: MutableList<KittehShareListEntity>?)
    }
}
