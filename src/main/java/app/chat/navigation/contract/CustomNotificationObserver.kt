package app.chat.navigation.contract

import app.base.mvp.contract.BaseContract

interface CustomNotificationObserver {

    interface CustomNotificationView: BaseContract.BaseView {

    }
    /**
     * The type argument binds this presenter to CustomNotificationView as its view type.
     */
    interface CustomNotificationPresenter: BaseContract.BasePresenter<CustomNotificationView>{

    }
}
