/*
 * Checks and submits a request that binds an Alipay account to the logged-in user. It also runs
 * the SMS verification flow that supplies the code, including an image-captcha step. A View is
 * held between attachView and detachView, and every callback reaches it only through mView?, so
 * results that arrive after detach are dropped. Both public sendSms overloads build a
 * LoginRequestParams with the mobile encrypted into en, then hand it to the private sendSms. That
 * method's response codes can lead to captchaImage, which sends an image and a uuid back to the
 * View's doSendSms.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.R
import com.app.mine.contract.BindAliPayContract
import com.app.mine.entity.LoginResponseParams
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.RSAEncrypt
import io.reactivex.functions.Consumer

class BindAliPayPresenter() : BaseAppPresenter(), BindAliPayContract.Presenter {
    var mView: BindAliPayContract.View? = null
    /**
     * The checks run in order: code, then alipay, then realName. The first null or empty one shows
     * a toast and returns before any request, so only one message appears at a time.
     */
    override fun bindingAliPay(code: String?, alipay: String?, realName: String?) {
        if (code.isNullOrEmpty()) {
            mView?.showToast("请输入验证码")
            return
        }
        if (alipay.isNullOrEmpty()) {
            mView?.showToast("请输入支付宝帐号")
            return
        }
        if (realName.isNullOrEmpty()) {
            mView?.showToast("请输入真实姓名")
            return
        }
        mView?.showLoading()
        val p = UserInfo.Parm()
        p.alipay = alipay
        // Area and mobile come from the cached BaseInfo user, not from the arguments, so BaseInfo
        // is expected to hold a user already.
        p.area = BaseInfo.getInstance().userInfo.area
        p.code = code
        p.mobile = BaseInfo.getInstance().userInfo.mobile
        p.realName = realName
        startTask(
            MineApp.getInstance().service.bindingAliPay(p),
            Consumer<BaseResponse<UserInfo>> {
                // Loading is hidden before the branch, so it closes on both success and a
                // server-side failure.
                mView?.hideLoading()
                if (it.isOk) {
                    mView?.doBindSuccess()
                } else {
                    mView?.showToast(it.message)
                }
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
            })
    }

    /**
     * On success the captcha image and its uuid go to doSendSms. That uuid is the one the
     * four-argument sendSms sends with the typed captchaCode.
     */
    override fun captchaImage() {
        val params = LoginRequestParams()
        startTask(MineApp.getInstance().service.captchaImage(params),
                Consumer<BaseResponse<LoginResponseParams>> {
                    // data is checked for null as well as isOk because img and uuid are read from
                    // it.
                    if (it.isOk && it.data != null) {
                        mView?.doSendSms(it.data.img, it.data.uuid)
                    } else {
                        mView?.showToast(it.message)
                    }
                },
                Consumer { t ->
                    mView?.showToast(t.message)
                })
    }

    override fun attachView(view: BindAliPayContract.View?) {
        this.mView = view
    }

    /**
     * id is stored as the area. If mobile is null or encryption throws, the stack trace is printed
     * and the request still goes out with en unset.
     */
    override fun sendSms(id: String?, mobile: String?) {
        val responseParams = LoginRequestParams()
        responseParams.mobile = mobile
        responseParams.area = id
        responseParams.affairType = "5"
        try {
            // Throwing here sends a null mobile into the same catch as an encryption failure.
            if (mobile == null) {
                throw NullPointerException()
            }
            val enMobile = RSAEncrypt.encrypt(mobile)
            responseParams.en = enMobile
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sendSms(responseParams)

    }

    /**
     * Works like the two-argument overload, plus uuid and captchaCode. An empty captchaCode stops
     * with a toast before any request, but a null mobile does not stop it.
     */
    override fun sendSms(mobile: String?,uuid: String?, captchaCode: String?, id: String?) {
        if (captchaCode.isNullOrEmpty()) {
            mView?.showToast("请输入验证码")
            return
        }
        val responseParams = LoginRequestParams()
        responseParams.mobile = mobile
        responseParams.uuid = uuid
        responseParams.area = id
        responseParams.affairType = "5"
        try {
            if (mobile == null) {
                throw NullPointerException()
            }
            val enMobile = RSAEncrypt.encrypt(mobile)
            responseParams.en = enMobile
        } catch (e: Exception) {
            e.printStackTrace()
        }
        responseParams.captchaCode = captchaCode
        sendSms(responseParams)
    }

    private fun sendSms(responseParams: LoginRequestParams) {

        // Loading is shown with the R.string.loading text. Both callbacks hide it.
        mView?.showLoading(R.string.loading)
        startTask(MineApp.getInstance().service.sendSms(responseParams),
                Consumer { bean: BaseResponse<LoginResponseParams> ->
                    mView?.hideLoading()
                    // There are four outcomes. isOk shows the server message and calls doSendSms()
                    // with no arguments. Code 0300034 passes the returned img and uuid to
                    // doSendSms. Code 0300036 shows a toast and fetches a fresh captcha. Any other
                    // code only shows a toast.
                    if (bean.isOk) {
                        mView?.showToast(bean.message)
                        mView?.doSendSms()
                    } else if("0300034" == bean.code){
                        mView?.doSendSms(bean.data.img,bean.data.uuid)
                    } else if ("0300036" == bean.code) {
                        // a new captcha image is needed
                        mView?.showToast(bean.message)
                        // captchaImage shows no loading of its own, and loading was already hidden
                        // above.
                        captchaImage()
                    }
                    else{
                        mView?.showToast(bean.message)
                    }
                },
                Consumer { t ->
                    mView?.showToast(t.message)
                    // On a transport error, loading is hidden after the toast, which ends in the
                    // same state as the success path.
                    mView?.hideLoading()
                })
    }

    /**
     * Clearing mView turns pending callbacks into no-ops, because each one uses a safe call.
     */
    override fun detachView() {
        this.mView = null
    }
}
