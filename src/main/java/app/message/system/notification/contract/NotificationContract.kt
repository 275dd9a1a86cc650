/*
 * Declares NotificationView and NotificationPresenter, binding the presenter's generic view
 * parameter to NotificationView.
 */
package app.message.system.notification.contract

import com.frame.core.base.BaseContract

interface NotificationContract : BaseContract {
    interface NotificationView : BaseContract.BaseView
    interface NotificationPresenter : BaseContract.BasePresenter<NotificationView>
}
