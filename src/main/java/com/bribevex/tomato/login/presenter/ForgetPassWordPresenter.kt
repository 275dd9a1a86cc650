/*
 * Drives the forgot-password flow for its view. sendSms asks for an SMS code; when the backend
 * wants an image check, the captcha image and uuid go to the view so the user can retry with a
 * captcha code. verityMobile trades the SMS code for a reset code. settingPayPassword checks the
 * two entries locally before sending the reset. Every request shows loading and hides it on any
 * answer or error. The presenter reaches the view only through mView, which detachView clears, so
 * answers arriving later are dropped.
 */
package com.bribevex.tomato.login.presenter

import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.ForGetPassWordContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginRequestParams
import com.frame.core.utils.RSAEncrypt
import io.reactivex.functions.Consumer

/**
 * 忘记密码: the SMS code (with the image check when the backend asks for one), the code checked
 * for a reset code (ForgetPassWordActivity), then the new password twice (ForgetSetPassWordActivity).
 */
class ForgetPassWordPresenter : BaseAppPresenter(), ForGetPassWordContract.Presenter {

    private var mView: ForGetPassWordContract.View? = null

    override fun attachView(view: ForGetPassWordContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun sendSms(id: String?, mobile: String?) {
        // The short form has no uuid or captcha code yet; the mobile and area arguments swap
        // places relative to the full overload.
        sendSms(mobile, null, null, id)
    }

    override fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?) {
        val params = LoginRequestParams()
        params.mobile = mobile
        params.area = id
        params.uuid = uuid
        params.captchaCode = captchaCode
        // The mobile is also sent RSA-encrypted in en; a null mobile leaves en unset.
        if (mobile != null) params.en = RSAEncrypt.encrypt(mobile)
        mView?.showLoading(R.string.loading)
        startTask(AppBaseApplication.get().service.sendSms(params), Consumer { response ->
            mView?.hideLoading()
            // Code 0300034 means an image check is needed, so the view gets the image and uuid
            // instead of a sent code.
            when {
                response.isOk -> {
                    mView?.showToast(response.message)
                    // doSendSms with no arguments tells the view the code went out.
                    mView?.doSendSms()
                }
                "0300034" == response.code -> mView?.doSendSms(response.data?.img, response.data?.uuid)
                "0300036" == response.code -> {
                    mView?.showToast(response.message)
                    // Code 0300036 shows the message and fetches a fresh captcha image, so the
                    // user retries against a new one.
                    captchaImage()
                }
                else -> mView?.showToast(response.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun captchaImage() {
        // A successful fetch goes to the same doSendSms(img, uuid) as code 0300034; a failure only
        // shows the error.
        startTask(AppBaseApplication.get().service.captchaImage(LoginRequestParams()), Consumer { response ->
            mView?.doSendSms(response.data?.img, response.data?.uuid)
        }, Consumer {
            mView?.showToast(it.message)
        })
    }

    /** Checks the SMS code; the reset code it is exchanged for goes to the next screen. */
    fun verityMobile(area: String?, code: String?, mobile: String?) {
        val params = LoginRequestParams()
        params.area = area
        params.mobile = mobile
        params.noteCode = code
        mView?.showLoading(R.string.loading)
        startTask(AppBaseApplication.get().service.verityMobile(params), Consumer { response ->
            mView?.hideLoading()
            if (response.isOk && response.data != null) {
                // An ok answer with null data counts as a failure and only shows the message.
                mView?.doSuccess(response.data)
            } else {
                mView?.showToast(response.message)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    /**
     * Sets the new password (oldPassword and newPassword are the two entries of it); a reset code
     * the backend no longer knows sends the user back to the SMS code ("fail").
     */
    override fun settingPayPassword(code: String?, area: String?, mobile: String?, oldPassword: String?, newPassword: String?) {
        // Only the first entry's length is checked; the second must equal it. For example, "abc12"
        // (5 characters) is refused before the two entries are compared.
        if (oldPassword == null || oldPassword.length !in 6..16) {
            mView?.showToast(R.string.mine_login_password_rule)
            return
        }
        if (oldPassword != newPassword) {
            mView?.showToast(R.string.updater_password_not_equals_hint)
            return
        }
        val params = LoginRequestParams()
        params.area = area
        params.mobile = mobile
        params.code = code
        // The password goes through randomAndEnPsdParm rather than being set as a plain field.
        params.randomAndEnPsdParm(newPassword)
        mView?.showLoading(R.string.loading)
        startTask(AppBaseApplication.get().service.forgetPassword(params), Consumer { response ->
            mView?.hideLoading()
            // The message is shown on every answer, successful or not.
            mView?.showToast(response.message)
            if (response.isOk) {
                mView?.doSuccess()
            } else if ("0300011" == response.code) {
                mView?.doSuccess("fail")
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
