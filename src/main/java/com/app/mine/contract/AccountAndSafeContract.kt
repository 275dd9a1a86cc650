/*
 * MVP contract for the account and security screen. The presenter fetches user info, closes the
 * account, and unbinds a third-party login chosen by an Int type. It also runs Taobao, QQ and
 * WeChat binding, where each binding call needs the host Activity and WeChat also takes a code
 * string. The view exposes doSuccess and a doIsUserInfo callback that accepts null.
 */
package com.app.mine.contract

import android.app.Activity
import android.content.Intent
import com.frame.core.entity.UserInfo

import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView

interface AccountAndSafeContract : BaseContract {

    interface View : BaseView {

        fun doSuccess()

        fun doIsUserInfo(userInfo: UserInfo?)
    }

    interface Presenter : BasePresenter<View> {

        /**
         * 获取用户信息
         */
        fun getUserInfo()

        /**
         * 关闭账号
         */
        fun closeAnAccount()

        /**
         * 解绑第三方登录
         */
        fun relieveBinding(type: Int)

        /**
         * 授权登录
         */
        fun taoBaoBinding(mActivity: Activity)

        /**
         * qq登录授权
         */
        fun qqBinding(mActivity: Activity)

        /**
         * 微信绑定
         */
        fun weiXinBinding(mActivity: Activity, code: String)

        fun init(context: Activity, bind: Boolean)

        /**
         * Mirrors the parameters of Activity.onActivityResult, so the host screen can pass its
         * results through to the presenter.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
