/*
 * MVP contract for the forgot-password flow. It covers sending SMS codes, either directly or after
 * an image captcha, and resetting the password. The Presenter is typed to this View, so one
 * presenter drives one screen's callbacks.
 */
package com.bribevex.tomato.login.contract

import com.frame.core.base.BaseContract

/**
 * 忘记密码
 */
interface ForGetPassWordContract : BaseContract {

    /**
     * doSendSms and doSuccess are each overloaded: one form has no arguments and the other carries
     * data, such as the captcha image and its uuid.
     */
    interface View : BaseContract.BaseView {

        /**
         * 发送短信
         */
        fun doSendSms()

        /**
         * 忘记密码
         */
        fun doSuccess(data: String)
        /**
         * 修改密码成功
         */
        fun doSuccess()

        /**
         * 获取验证码 并且发送短信
         */
        fun doSendSms(img: String?, uuid: String?)
    }

    /**
     * The two sendSms overloads differ only in parameter count. The four-argument form also passes
     * the uuid and the code the user typed from the captcha image.
     */
    interface Presenter : BaseContract.BasePresenter<ForGetPassWordContract.View> {

        /**
         * 发送短信
         */
        fun sendSms(id: String?, mobile: String?)

        /**
         * 忘记密码（重置密码）
         */
        fun settingPayPassword(code: String?,area:String?, mobile: String?, oldPassword: String?, newPassword: String?)

        /**
         * 图形验证码
         */
        fun captchaImage()
        /**
         * 图形验证码，发送短信
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)
    }
}
