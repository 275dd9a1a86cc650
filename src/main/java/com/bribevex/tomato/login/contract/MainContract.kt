/*
 * MVP contract for the main screen. It covers unread counts for system notices and conversations,
 * online status, an update check, the activity popup query and tab configuration. Reminder and
 * notice data go to the View, which also opens a group profile for a chat Team.
 */
package com.bribevex.tomato.login.contract

import android.support.v4.app.FragmentActivity
import com.frame.core.base.BaseContract
import com.app.chat.nim.reminder.ReminderItem
import com.frame.common.entity.AppTabConfigEntity
import com.frame.core.entity.UnReadSysEntity
import com.netease.nimlib.sdk.team.model.Team
import io.reactivex.functions.Consumer

interface MainContract : BaseContract {

    interface View : BaseContract.BaseView {
        /**
         * 更新消息红点
         */
        fun updateUnread(item: ReminderItem?)
        /**
         * 通知
         */
        fun unReadSysMsg(data: UnReadSysEntity)


        /**
         * 群详情
         */
        fun toGroupProfileActivity(team: Team?)


        /**
         * Receives the list of tab configuration entries used to build the main screen's tabs.
         */
        fun onTabConfig(data: List<AppTabConfigEntity>)
    }

    interface Presenter : BaseContract.BasePresenter<MainContract.View> {

        /**
         * 查询未读取公告
         */
        fun unReadSysMsg()

        /**
         * 查询红点
         */
        fun unReadConvMsg()

        /**
         * 用户在线状态
         */
        fun insertUserLive()

        /**
         * Unlike the other methods, this one returns its result through the given RxJava Consumer
         * instead of a View callback.
         */
        fun update(mActivity: FragmentActivity,resultConsumer:Consumer<Boolean>)

        /**
         * 初始化
         */
        fun initData()

        /**
         * 关闭红点
         */
        fun onPause()

        /**
         * 注册消息数量监听
         */
        fun registerUnread()

        /**
         * 查询活动弹窗
         */
        fun queryShowDialog()
    }


}
