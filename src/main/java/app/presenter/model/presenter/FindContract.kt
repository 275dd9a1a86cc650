package app.presenter.model.presenter

import com.frame.core.base.BaseContract

/** The find tab: a page with no requests of its own. */
interface FindContract : BaseContract {
    interface View2 : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter<View2>
}
