/*
 * Declares QRCodeView and a presenter interface that is generic over that view.
 */
package app.chat.contract

import com.frame.core.base.BaseContract

interface QRCodeContract : BaseContract {
    interface QRCodeView : BaseContract.BaseView
    interface QRCodePresenterContract : BaseContract.BasePresenter<QRCodeView>
}
