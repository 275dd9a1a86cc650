/*
 * MVP contract for the login screen. It supports SMS-code login, password login, image captcha,
 * binding a phone to a token, and registration. Login results are passed back as
 * LoginResponseParams. The View either shows a phone or invite-code dialog, moves to the main
 * screen, or goes to the invitation page with a token and type.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import android.content.pm.PackageManager
import com.frame.core.base.BaseContract
import com.app.mine.entity.LoginResponseParams
import java.security.NoSuchAlgorithmException

interface LoginContract : BaseContract {

    interface View : BaseContract.BaseView {

        /**
         * Overloaded callback: the second form also passes the captcha image and the uuid that
         * later goes back into sendSms.
         */
        fun doSendSms()

        fun doSendSms(img: String?, uuid: String?)

        /**
         * 判断是否需要弹框（手机号 或 邀请码）
         */
        fun showDialog(params: LoginResponseParams?)
        /**
         * 跳转首页
         */
        fun toMainActivity()
        /**
         * 登录或者注册无结果，跳转邀请码页面
         */
        fun toInvitation(token: String, type: String)
    }

    interface Presenter : BaseContract.BasePresenter<LoginContract.View> {

        /**
         * 验证码登录
         */
        fun loginCode(activity: Activity?, mobile: String?, code: String?, id: String?)
        /**
         * 密码登陆
         */
        @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
        fun loginPassword(activity: Activity?, mobileOrUSerName: String?, password: String?, loginMode: String?, id:String?)

        /**
         * 图形验证码
         */
        fun captchaImage()

        /**
         *  获取用户信息
         */
        fun checkRegisterType(responseParams: LoginResponseParams)

        /**
         * Same inputs as loginCode plus a token, so a phone number can be bound to an existing
         * login.
         */
        fun bindPhone(activity: Activity?, mobile: String?, code: String?, id: String?,
                      token: String?)

        /**
         * 注册
         */
        fun register(activity: Activity?, type: Int, responseParams: LoginResponseParams)
        /**
         * 发送短信
         */
        fun sendSms(id: String?, mobile: String?)
        /**
         * 图形验证码，发送短信
         */
        fun sendSms(mobile: String?, uuid: String?, captchaCode: String?, id: String?)
    }
}
