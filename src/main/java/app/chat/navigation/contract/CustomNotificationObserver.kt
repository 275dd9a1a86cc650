/*
 * Declares CustomNotificationView and a CustomNotificationPresenter typed to it; both add nothing
 * beyond the base contracts.
 */
package app.chat.navigation.contract

import com.frame.core.base.BaseContract

interface CustomNotificationObserver {

    interface CustomNotificationView: BaseContract.BaseView {

    }
    interface CustomNotificationPresenter: BaseContract.BasePresenter<CustomNotificationView>{

    }
}
