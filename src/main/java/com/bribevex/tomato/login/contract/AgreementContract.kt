/*
 * MVP contract for loading an agreement text. The Presenter is typed to this View, and getList
 * takes the agreement type. The View receives the loaded AgreementEntity, which may be null.
 */
package com.bribevex.tomato.login.contract

import com.frame.core.base.BaseContract
import com.bribevex.tomato.login.bean.AgreementEntity

interface AgreementContract : BaseContract {

    interface View : BaseContract.BaseView {

        /**
         * 获得协议
         */
        fun doSuccessList(entities: AgreementEntity?)
    }

    interface Presenter : BaseContract.BasePresenter<AgreementContract.View> {

        /**
         * 获得协议
         */
        fun getList(type: String?)
    }
}
