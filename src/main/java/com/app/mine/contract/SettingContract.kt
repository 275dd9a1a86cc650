package com.app.mine.contract

import android.support.v4.app.FragmentActivity
import com.frame.core.base.BaseContract
import com.frame.core.base.BaseContract.BasePresenter
import com.frame.core.base.BaseContract.BaseView
import com.frame.core.entity.UserInfo
import java.io.File

/**
 * Settings, profile, WeChat and about pages: the user's data shown back after each change.
 */
interface SettingContract : BaseContract {

    interface View : BaseView {
        /** The user as the server now holds it. */
        fun doIsUserInfo(userInfo: UserInfo?)
    }

    interface Presenter : BasePresenter<View> {
        fun getUserInfo()

        fun logout()

        fun updateAvatar(file: File)

        fun updateBirth(year: String)

        fun updateNickName(name: String?)

        fun updateReallyName(really: String?)

        fun updateSex(sex: String)

        fun updateVersion(mActivity: FragmentActivity)

        fun updateWeChat(weChat: String?)
    }
}
