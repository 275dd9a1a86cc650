/*
 * Drives the withdraw screen: builds request parameters, sends them through the shared service
 * with startTask and passes results to the attached view. Loading the withdraw rules also fires
 * the commission statistics request, and once the rules reply arrives, a user refresh that stores
 * the new user in BaseInfo; these replies can arrive in any order. Submitting a withdrawal reads
 * the account and name from BaseInfo's cached user. Every callback goes through the nullable
 * mView, so replies that land after detachView are dropped.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.ComissionStaticEntity
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.TotalEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class WithdrawPresenter : BaseAppPresenter(), WithdrawContract.Presenter {
    override fun insertExtractCash(outMoney: String?,payPassword: String?) {
        val parm = WithdrawEntity.param().apply {
            alipay = BaseInfo.getInstance().userInfo.alipay
            name = BaseInfo.getInstance().userInfo.realName
            // The amount is scaled by 100 and printed with no decimals, so "12.5" becomes 1250.0
            // and is sent as "1250". A null amount fails on !!, and non-numeric text throws,
            // before any request is sent.
            this.outMoney = String.format("%.0f",outMoney!!.toDouble() * 100)
            this.randomAndEnPsdParm(payPassword)
        }

        startTask(MineApp.instance.service.insertExtractCash(parm), Consumer {
            if (it.isOk) {
                mView?.doSuc()
            }
            // The server message is toasted on both outcomes, after doSuc when the request
            // succeeded.
            mView?.showToast(it.message)
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun selectExtractCashRule() {
        selectUserComissionStatic()
        val parm = WithdrawEntity.param()
        startTask(MineApp.instance.service.selectExtractCashRule(parm), Consumer {
            // The user refresh runs whenever the rules reply arrives, whether or not it is ok.
            getUserInfo()
            if (it.isOk) {
                mView?.doWithdraw(it.data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }
    private fun selectUserComissionStatic() {
        val parm = ComissionStaticEntity.param()
        startTask(MineApp.instance.service.selectUserComissionStatic(parm), Consumer<BaseResponse<ComissionStaticEntity>> {
            if (it.isOk) {
                mView?.doIsComissionStatic(it.data)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    private fun getUserInfo() {
        val parm = UserInfo.Parm().apply {
            id = BaseInfo.getInstance().userInfo?.userId
        }
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer<BaseResponse<UserInfo>> {
            if (it.isOk) {
                // Replaces the shared cached user, so later reads such as insertExtractCash see
                // the refreshed account details.
                BaseInfo.getInstance().userInfo = it.data
                mView?.doIsUserInfo(it.data)
            }
        }, Consumer<Throwable> {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getList(pageIndex: Int) {
        val parm = RequestListParm().apply {
            this.pageIndex = pageIndex
        }
        startTask(MineApp.instance.service.appSelectExtractCashList(parm), Consumer<BaseResponse<TotalEntity<WithdrawEntity>>> {
            if (it.isOk) {
                // A missing total counts as 0; a total that is not an integer string makes
                // parseInt throw.
                mView?.doList(it.data.list,Integer.parseInt(it.data?.total?:"0"))
            }else{
                mView?.showToast(it.message)
            }
        }
            , Consumer<Throwable> {
                mView?.showToast(it.message)
            })
    }

    /**
     * Null until attachView, and again after detachView.
     */
    private var mView: WithdrawContract.View? = null

    override fun attachView(view: WithdrawContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
