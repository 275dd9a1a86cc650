package com.app.group.contract

import com.app.group.entity.GroupRedPacketEntity
import com.app.group.entity.GroupRedPacketResEntity
import com.frame.core.base.BaseContract
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.UserInfo

/**
 * Group red packets: their record by type and dates, the record types, the config, and changing
 * the red-packet account.
 */
interface GroupRedPacketChangeContract {
    interface Presenter : BaseContract.BasePresenter<View> {
        fun getRecordList(beginDate: String?, changeType: String?, endDate: String?)
        fun getRecordType()
        fun groupIndexConfig()
        fun groupRedPacketChange(poolAccount: String)
    }

    interface View : BaseContract.BaseView {
        fun changeSucc()
        fun doIsUserInfo(data: UserInfo?)
        fun redPacketRecoderList(data: GroupRedPacketResEntity?)
        fun redPacketRecodeType(data: MutableList<GroupRedPacketEntity>?)
        fun groupConfig(data: GroupConfigEntity?)
    }
}
