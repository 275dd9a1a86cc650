/*
 * Contract for a robot chat screen: the presenter requests welcome data, hot questions, answers
 * and robot info, and also moves the chat toward people service. The view receives results as
 * RobDataMsgEntity items or a nullable CustomerEntity.
 */
package com.app.chat.contract

import com.app.chat.entity.CustomerEntity
import com.app.chat.entity.RobDataMsgEntity

import com.frame.core.base.BaseContract

interface RobotContract : BaseContract {
    interface View : BaseContract.BaseView {
        fun onWelcomeData(data: RobDataMsgEntity)
        fun onHotQusData(dataList: List<RobDataMsgEntity>)
        fun onQuesResult(dataList: List<RobDataMsgEntity>)
        fun onRobotInfo(data: CustomerEntity?)
        /**
         * Delivers a single message entity, while onHotQusData and onQuesResult deliver lists.
         */
        fun insertOne(data: RobDataMsgEntity)
    }

    interface Presenter : BaseContract.BasePresenter<View> {
        fun getWelcomeData()
        fun getHotQuesData()
        /**
         * Sends the user's input together with a sessionId.
         */
        fun getQuesRessult(input: String, sessionId: String)
        fun getRobtwaiterInfo()
        fun chatToCustomer(workId: String)
        fun getToPeopleServerInfo()
    }
}
