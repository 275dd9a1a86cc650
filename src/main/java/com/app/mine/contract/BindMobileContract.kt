package com.app.mine.contract

import android.app.Activity

import com.app.mine.entity.LoginResponseParams

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface BindMobileContract : BaseContract {
    /**
     * The second doSendSms supplies a captcha image and its uuid. showDialog may receive null
     * params.
     */
    interface View : BaseView {
        /**
         * 验证码发送
         */
        fun doSendSms()

        /**
         * 验证码发送
         */
        fun doSendSms(img:String?,uuid:String?)

        /**
         * @param params 绑定成功后需要返回的用户信息
         */
        fun showDialog(params: LoginResponseParams?)

        /**
         * 绑定成功,跳转主界面
         */
        fun doSuccess()

        fun finishCurrentActivity()
    }

    /**
     * bindPhone accepts a null activity. In sendSms, id is the last of four arguments but the
     * first of two.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * @param mobile 输入的手机号
         * @param code 绑定码
         * @param id 用户id
         * 绑定
         */
        fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?)

        /**
         * 获取验证码图片
         */
        fun captchaImage()

        /**
         * @param mobile 输入的手机号
         * @param uuid 验证码图片获取返回的uuid
         * @param captchaCode 输入的验证码
         * 验证码发送
         */
        fun sendSms(mobile:String?,uuid:String?,captchaCode:String?,id:String?)

        /**
         * @param id  用户id
         * @param mobile 手机号
         * 验证码发送
         */
        fun sendSms(id:String?,mobile:String?)
    }
}
