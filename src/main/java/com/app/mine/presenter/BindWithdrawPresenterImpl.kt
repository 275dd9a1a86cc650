/*
 * Handles the withdrawal-account screen: checking the pay password, opening the Alipay binding
 * screen, starting WeChat authorization, and binding or unbinding WeChat. After a WeChat change
 * succeeds, getUserInfo reloads the user from the server and stores it in BaseInfo. It then tells
 * the View which of Alipay and WeChat are bound. Callbacks reach the View only through mView?,
 * which attachView sets.
 */
package com.app.mine.presenter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.MineApp
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.entity.WxBindParm
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PasswordParms
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.functions.Consumer
import app.activity.handler.BaseActivityPresenter

class BindWithdrawPresenterImpl() : BaseActivityPresenter(), WithDrawNewContract.BindWithdrawPresenter {
    var mView: WithDrawNewContract.BindWithdrawView? = null

    /**
     * Only success reaches onPayPasswordCheck(true). A rejection shows the server message and
     * never passes false.
     */
    override fun checkPayPassword(context: Context, password: String) {
        val service = MineApp.getInstance().service
        val parms = PasswordParms()
        parms.randomAndEnPsdParm(password)
        startTask(service.checkUserPayPassword(parms),
                Consumer<BaseResponse<Any>> {
                    if (it.isOk)
                        mView?.onPayPasswordCheck(true)
                    else
                        mView?.showToast(it.message)
                    mView?.hideLoading()
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    override fun dealAliPay(type: Int) {

        // This only opens the Alipay binding screen by its ARouter path and calls no service.
        ARouter.getInstance().build("/mine/BindAliPayActivity")
                .navigation()
    }

    /**
     * type 1 binds using wxcode in a WxBindParm. Any other value unbinds with an empty
     * RequestParams and ignores wxcode; for example, dealWxPay(2, "") unbinds.
     */
    override fun dealWxPay(type: Int, wxcode: String) {
        mView?.showLoading()
        val request = if (type == 1) {
            var parm = WxBindParm()
            parm.code = wxcode
            MineApp.getInstance().service.bindWxPayAccount(parm)
        } else {
            MineApp.getInstance().service.unBindWxPayAccount(RequestParams())
        }
        startTask(request,
                Consumer<BaseResponse<Any>> {
                    mView?.hideLoading()
                    if (it.isOk)
                        // Success reloads the user instead of updating the View directly, so the
                        // bound state shown comes from the server.
                        getUserInfo()
                    else
                        mView?.showToast(it.message)
                },
                Consumer {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                })
    }

    override fun getUserInfo() {
        mView?.showLoading()
        val p = UserInfo.Parm()
        // userId is read with a safe call. If no user is cached, id is null and the request is
        // still sent.
        p.id = BaseInfo.getInstance().userInfo?.userId
        startTask(
                MineApp.getInstance().service.appSelectUser(
                        p
                ),
                Consumer<BaseResponse<UserInfo>> {
                    if (it.isOk) {
                        // The cached user is replaced first, then alipay and wxOpenId are read
                        // back from it. A non-empty value counts as bound.
                        BaseInfo.getInstance().userInfo = it.data
                        mView?.showUserBindState(!LocalStringUtils.isEmpty(BaseInfo.getInstance().userInfo.alipay), !LocalStringUtils.isEmpty(BaseInfo.getInstance().userInfo.wxOpenId))
                    } else {
                        mView?.showToast(it.message)
                    }
                    mView?.hideLoading()
                },
                Consumer<Throwable> {
                    mView?.hideLoading()
                    mView?.showToast(it.message)
                }
        )
    }

    /**
     * Registers the app id with the WeChat SDK and stops with a toast if WeChat isn't installed.
     * Otherwise it sends an auth request with scope snsapi_userinfo. Nothing in this method reads
     * the response.
     */
    override fun wxAuth(context: Context) {
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        iwxapi?.registerApp("YOUR_WX_APP_ID");
        if (!iwxapi.isWXAppInstalled) {
            mView?.showToast("请安装微信")
            return
        }
        val req = SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login_auth";
        iwxapi.sendReq(req);
    }


    /**
     * Stores the View that every callback reports to through a safe call.
     */
    override fun attachView(view: WithDrawNewContract.BindWithdrawView?) {
        this.mView = view
    }


}
