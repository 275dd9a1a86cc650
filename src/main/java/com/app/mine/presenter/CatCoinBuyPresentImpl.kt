/*
 * Drives the coin purchase screen: each method sends one request through startTask and hands the
 * result to the attached view. attachView must run first, because every callback reaches the view
 * only through mView. A successful purchase chains into getUserInfo, which saves the fresh user
 * into the BaseInfo singleton and is the step that hides the loading indicator on that path.
 */
package com.app.mine.presenter

import app.activity.handler.BaseActivityPresenter
import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.CatCoinBuyContract
import com.app.mine.entity.ExchargeConfigEntity
import com.app.mine.entity.ExchargeParam
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

class CatCoinBuyPresentImpl : BaseActivityPresenter(), CatCoinBuyContract.Presenter {
    var mView: CatCoinBuyContract.View? = null
    override fun attachView(view: CatCoinBuyContract.View?) {//绑定View
        mView = view
    }

    override fun getChargeParm() {
        mView?.showLoading()
        startTask(MineApp.instance.service.getExchargeConfig(RequestParams()), Consumer<BaseResponse<ExchargeConfigEntity>> {
            mView?.hideLoading()
            if (mView == null) {
                return@Consumer
            }
            // A failed status or null data ends here with the indicator hidden and no callback to
            // the view.
            if (it.isOk && it.data != null) {
                // The returned entity's money value is overwritten with "100" before the view
                // receives it.
                mView?.onChargeParm(it.data.apply {
                    setMoneyValue("100")
                })
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getBanner() {
        mView?.onBannerData()
    }

    override fun chargeCatCoin(moneyNum: Int) {
        mView?.showLoading()
        startTask(MineApp.instance.service.buyCoin(ExchargeParam().apply {
            accountGold = moneyNum.toString()
        }), Consumer<BaseResponse<Any>> {
            // Loading stays visible on success; the getUserInfo callbacks hide it once the user
            // refresh completes.
            if (it.isOk) {//充值成功,
                getUserInfo()
                mView?.onChargeSuccess()
            } else {//充值失败
                mView?.hideLoading()
            }
            // The server message is toasted on success and on failure alike.
            mView?.showToast(it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun getUserInfo() {
        startTask(MineApp.instance.service.appSelectUser(UserInfo.Parm()), Consumer<BaseResponse<UserInfo>> {
            mView?.hideLoading()
            if (it.isOk) {
                BaseInfo.getInstance().apply {
                    userInfo = it.data
                }
                mView?.onUserInfo()
            }
        }, Consumer {
            mView?.hideLoading()
            // The check looks for the error message as a substring of the un_login resource text,
            // so a null message also shows no toast.
            if (null != it.message && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message!!)) {//未登录的错误不提示
                mView?.showToast(it.message)
            }

        })
    }
}
