package app.chat.pay.contract

import app.base.mvp.contract.BaseContract

interface PaySuccessContract: BaseContract {
    interface PaySuccessView: BaseContract.BaseView
    /**
     * The type argument binds this presenter to PaySuccessView as its view type.
     */
    interface PaySuccessPresenterContract: BaseContract.BasePresenter<PaySuccessView>
}
