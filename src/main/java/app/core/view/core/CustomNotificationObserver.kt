package app.core.view.core

import com.frame.core.base.BaseContract

/** The hot-category (金刚位) page of one category: a plain list, nothing asked of the backend. */
interface CustomNotificationObserver {

    interface MessageView : BaseContract.BaseView

    interface MessagePresenter : BaseContract.BasePresenter<MessageView>
}
