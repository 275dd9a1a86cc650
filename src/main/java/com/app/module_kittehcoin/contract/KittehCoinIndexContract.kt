/*
 * Pairs a presenter that declares no methods of its own with a View that takes a nullable
 * KittehCoinConfigEntity.
 */
package com.app.module_kittehcoin.contract

import com.frame.core.base.BaseContract
import com.app.module_kittehcoin.entity.KittehCoinConfigEntity

interface KittehCoinIndexContract {
    interface Presenter : BaseContract.BasePresenter<View> {

    }

    interface View : BaseContract.BaseView {
        fun getKittehCoinConfig(data: KittehCoinConfigEntity?)
    }
}
