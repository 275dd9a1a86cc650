/*
 * Links the address-list screen to the service: getList fetches the express address list and
 * passes it to the view, while del and setDefaultStatus send one address id and, on success, call
 * getList again so the shown list reflects the change. A failed request hides the loading
 * indicator and shows its message as a toast.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.AddressListContract
import com.app.mine.entity.AddressEntity
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

class AddressListPresenter : BaseAppPresenter(), AddressListContract.Presenter {

    /**
     * Set by attachView and null after detachView, so each callback's safe call skips the view
     * once it is detached.
     */
    private var mView: AddressListContract.View? = null

    override fun attachView(view: AddressListContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    override fun getList() {
        val params = AddressEntity.param()
        startTask(MineApp.instance.service.selectExpressAddressList(params), Consumer {
            if (it.isOk){
                mView?.doList(it.data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun del(id: String) {
        mView?.showLoading()
        val params = AddressEntity.param()
        params.id = id
        startTask(MineApp.instance.service.deleteUserExpressAddress(params), Consumer {
            mView?.hideLoading()
            if (it.isOk){
                // The list is fetched again rather than edited locally, and loading is already
                // hidden before this call.
                getList()
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun setDefaultStatus(id: String) {
        mView?.showLoading()
        val params = AddressEntity.param()
        params.id = id
        startTask(MineApp.instance.service.updateDefaultStatus(params), Consumer {
            mView?.hideLoading()
            if (it.isOk){
                getList()
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }


}
