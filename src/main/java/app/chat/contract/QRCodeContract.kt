package app.chat.contract

import app.base.mvp.contract.BaseContract

interface QRCodeContract : BaseContract {
    interface QRCodeView : BaseContract.BaseView
    /**
     * The type argument binds this presenter to QRCodeView as its view type.
     */
    interface QRCodePresenterContract : BaseContract.BasePresenter<QRCodeView>
}
