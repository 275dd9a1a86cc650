package app.chat.navigation.contract

import app.base.mvp.contract.BaseContract

interface NavigationContractHolder : BaseContract {

    interface NavigationView : BaseContract.BaseView {

    }

    /**
     * The type argument binds this presenter to NavigationView as its view type.
     */
    interface NavigationPresenterContract : BaseContract.BasePresenter<NavigationView> {

    }
}
