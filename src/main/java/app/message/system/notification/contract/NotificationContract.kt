package app.message.system.notification.contract

import app.base.mvp.contract.BaseContract

interface NotificationContract : BaseContract {
    interface NotificationView : BaseContract.BaseView
    /**
     * The type argument binds this presenter to NotificationView as its view type.
     */
    interface NotificationPresenter : BaseContract.BasePresenter<NotificationView>
}
