/*
 * Declares PaySuccessView and a presenter contract whose generic view type is PaySuccessView.
 */
package app.chat.pay.contract

import com.frame.core.base.BaseContract

interface PaySuccessContract: BaseContract {
    interface PaySuccessView: BaseContract.BaseView
    interface PaySuccessPresenterContract: BaseContract.BasePresenter<PaySuccessView>
}
