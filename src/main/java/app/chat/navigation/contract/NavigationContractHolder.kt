/*
 * NavigationView and NavigationPresenterContract only inherit the base contracts, and the
 * presenter is parameterized by NavigationView.
 */
package app.chat.navigation.contract

import com.frame.core.base.BaseContract

interface NavigationContractHolder : BaseContract {

    interface NavigationView : BaseContract.BaseView {

    }

    interface NavigationPresenterContract : BaseContract.BasePresenter<NavigationView> {

    }
}
