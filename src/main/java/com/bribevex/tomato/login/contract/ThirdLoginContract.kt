/*
 * MVP contract for third-party and one-click login, covering QQ, WeChat, Taobao and one-click
 * phone login. Results come back as LoginResponseParams, and the View then shows a dialog, opens
 * the main screen or the invitation page, or switches to another phone login.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.frame.core.base.BaseContract
import com.app.mine.entity.LoginResponseParams

interface ThirdLoginContract : BaseContract {

    interface View : BaseContract.BaseView {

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
        fun toInvitation(params: LoginResponseParams?, type: String)

        /**
         * Asks the View to switch to a different phone login method.
         */
        fun loginByOtherPhoneType()
    }

    interface Presenter : BaseContract.BasePresenter<ThirdLoginContract.View> {


        fun init(context: Activity)


        fun loginByQQ()

        /**
         * 微信登录
         */
        fun loginByWeChat(context: Context, codeWx: String)

        /**
         * 一键登录
         */
        fun loginByOneClick()

        /**
         * Starts WeChat authorization, while loginByWeChat takes the resulting code.
         */
        fun wxAuth(context: Context)

        /**
         * Receives the host Activity's onActivityResult, which some login SDKs need to complete
         * their flow.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /**
         *  获取用户信息
         */
        fun checkRegisterType(loginType:Int,responseParams: LoginResponseParams)

        /**
         * 注册
         */
        fun register(type:Int,responseParams: LoginResponseParams)

        fun loginByTaoBao()
    }
}
