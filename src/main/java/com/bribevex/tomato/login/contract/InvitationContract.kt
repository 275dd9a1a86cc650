/*
 * MVP contract for the invitation-code step of registration. It checks whether an invite code is
 * mandatory, looks up the inviting user from a code, and registers. The View gets the visibility
 * flag and the matched user, or is sent to the main screen.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import com.frame.core.base.BaseContract
import com.bribevex.tomato.login.bean.RegistrationEntity

interface InvitationContract : BaseContract {

    interface View : BaseContract.BaseView {

        /**
         * 第三方登录是否有强制邀请码
         */
        fun doIsShowBtnCode(isShow: Boolean)

        /**
         * 根据邀请码查询用户信息
         */
        fun doSelectUserByInvitation(entity: RegistrationEntity, invitation: String)

        /**
         * 跳转首页
         */
        fun toMainActivity()
    }

    /**
     * init is overloaded: one form takes the Activity, and the other takes a code, mobile number
     * and area code.
     */
    interface Presenter : BaseContract.BasePresenter<InvitationContract.View> {

        /**
         * 第三方登录是否有强制邀请码
         */
        fun init(context: Activity)

        fun init(code: String?, mobile: String?,area: String?)

        /**
         * 根据邀请码查询用户信息
         */
        fun selectUserByInvitation(invitation: String)

        /**
         * 注册
         */
        fun registration(activity: Activity, invitation: String?, type: String)
    }
}
