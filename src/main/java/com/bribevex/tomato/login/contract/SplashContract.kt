/*
 * MVP contract for the splash screen. init starts loading with the Activity. The View receives
 * banner settings, a countdown in seconds, and navigation to the main screen, or to it with an ad
 * link when the image is tapped.
 */
package com.bribevex.tomato.login.contract

import android.app.Activity
import com.frame.core.base.BaseContract
import com.frame.core.entity.AppSettingEntity

interface SplashContract {

    interface View : BaseContract.BaseView {

        /**
         * isNet marks whether the list came from the network. url may be null.
         */
        fun doBannerList(list: MutableList<AppSettingEntity>,isNet:Boolean,url:String?)

        fun doCountdown(seconds: Int)

        fun goMain()
        /**
         * 启动页 点击图片
         */
        fun goMainActivity(adUrl: String)
    }

    interface Presenter : BaseContract.BasePresenter<SplashContract.View> {

        /**
         * 初始化加载
         */
        fun init(mActivity: Activity)


    }
}
