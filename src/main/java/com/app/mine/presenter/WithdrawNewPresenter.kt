/*
 * Drives the withdrawal screen as a chain. getWithdrawParms fetches the cash rule and pushes the
 * rule, its limits and the three settlement amounts to the view. Only then does it request the
 * user record, because the account bean carries the rule's extractType. The fresh user replaces
 * the cached one in BaseInfo, and insertExtractCash later reads that cache for the account and
 * name it sends. A successful withdrawal reruns init, so balances and accounts reload. Banner
 * loading stands apart and ignores its failures.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.entity.UserWithdrawTypeBean
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

class WithdrawNewPresenter : BaseAppPresenter(), WithDrawNewContract.WithDrawNewPresenter {

    private var mView: WithDrawNewContract.WithDrawNewView? = null

    /** Loads the withdrawal settings, and with them the user's accounts and balance. */
    fun init() {
        getWithdrawParms()
    }

    override fun getWithdrawParms() {
        startTask(MineApp.instance.service.selectExtractCashRule(WithdrawEntity.param()), Consumer {
            val data = it.data
            if (it.isOk && data != null) {
                mView?.withdrawParms(data)
                mView?.showWithdrawPriceConfig(data.restrict)
                mView?.onWithdrawHistory(data.thisMonthSettleMoney, data.lastMonthSettleMoney, data.noSettleMoney)
                // Runs only after the rule has arrived; if the rule request fails, the account
                // list is never requested.
                getUserBindedAccountList(data)
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    /** The accounts come with the user: Alipay (2) is chosen when bound, else WeChat (1). */
    override fun getUserBindedAccountList(dataParm: WithdrawEntity?) {
        val parm = UserInfo.Parm().apply {
            id = BaseInfo.getInstance().userInfo?.userId
        }
        startTask(MineApp.instance.service.appSelectUser(parm), Consumer {
            val user = it.data
            if (it.isOk && user != null) {
                // Overwrites the cached user, so a later insertExtractCash sends the latest alipay
                // and realName.
                BaseInfo.getInstance().userInfo = user
                mView?.onBindedAccountList(UserWithdrawTypeBean().apply {
                    alipayAccount = user.alipay
                    // Falls back to realName only when alipayName is null; an empty alipayName is
                    // kept as it is.
                    alipayName = user.alipayName ?: user.realName
                    wxOpenId = user.wxOpenId
                    wxName = user.wxName
                    // Only whether alipay is empty decides; wxOpenId plays no part in the choice.
                    curChoseType = if (LocalStringUtils.isEmpty(user.alipay)) 1 else 2
                    extractType = dataParm?.extractType
                })
            } else {
                mView?.showToast(it.message)
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    override fun insertExtractCash(outMoney: String?, payPassword: String?, platType: Int) {
        val userInfo = BaseInfo.getInstance().userInfo
        val parm = WithdrawEntity.param().apply {
            alipay = userInfo?.alipay
            name = userInfo?.realName
            // Yuan to fen, rounded: "12.5" gives "1250".
            this.outMoney = String.format("%.0f", outMoney!!.toDouble() * 100)
            payType = platType.toString()
            // Called inside apply, so it works on this same parameter object along with the fields
            // above.
            randomAndEnPsdParm(payPassword)
        }
        startTask(MineApp.instance.service.insertExtractCash(parm), Consumer {
            // The server message is shown on success and failure alike; only success goes on to
            // reload everything through init.
            mView?.showToast(it.message)
            if (it.isOk) {
                init()
            }
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    fun selectSlideshowList() {
        val param = BannerListEntity.param()
        param.placeType = "1"
        // Failures here are silent: a non-ok response leaves the banner untouched and the error
        // consumer does nothing.
        startTask(MineApp.instance.service.selectSlideshowList(param), Consumer {
            if (it.isOk) {
                mView?.doBannerList(it.data)
            }
        }, Consumer { })
    }

    override fun attachView(view: WithDrawNewContract.WithDrawNewView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
