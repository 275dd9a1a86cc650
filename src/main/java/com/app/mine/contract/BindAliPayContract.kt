/*
 * MVP contract for binding an Alipay account. The presenter fetches a captcha image and sends an
 * SMS code, either with the captcha data or with only id and mobile. It then binds with the code,
 * the Alipay account and the real name. The view has matching doSendSms overloads: one without
 * arguments and one with the image and uuid.
 */
package com.app.mine.contract

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface BindAliPayContract : BaseContract {
    interface View : BaseView {
        /**
         * 验证码发送
         */
        fun doSendSms()

        /**
         * 验证码发送
         */
        fun doSendSms(img:String?,uuid:String?)

        fun doBindSuccess()
    }

    /**
     * id comes last in the four-argument sendSms but first in the two-argument one, so swapping
     * overloads needs the arguments reordered.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 发送验证码，需要传参用户id
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)

        /**
         * 发送验证码，需要传参用户id
         */
        fun sendSms(id: String?, mobile:String?)

        /**
         * 获取验证码图片
         */
        fun captchaImage()

        /**
         * 绑定码
         */
        fun bindingAliPay(code: String?, alipay: String?, realName: String?)
    }
}
