/*
 * Declares ShotContractView and ShotPresenterContract, whose presenter type parameter is bound to
 * that view.
 */
package app.chat.contract

import com.frame.core.base.BaseContract

interface ShotContract : BaseContract {
    interface ShotContractView : BaseContract.BaseView
    interface ShotPresenterContract : BaseContract.BasePresenter<ShotContractView>
}
