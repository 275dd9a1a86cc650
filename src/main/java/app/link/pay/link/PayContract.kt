package app.link.pay.link

import com.frame.core.base.BaseContract

/**
 * The page shown once an order is paid.
 */
interface PayContract {
    interface PaySuccessView : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter<PaySuccessView>
}
