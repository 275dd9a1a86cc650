/*
 * Wraps message data as a multi-type list item.
 */
package com.app.chat.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class RobMsgEntity : MultiItemEntity {
    //聊天item
    var dataItemType: Int = 0
    /**
     * The adapter picks this item's layout from dataItemType, which defaults to 0.
     */
    override fun getItemType(): Int = dataItemType

    var isHotMsg: Int = 0
    /**
     * Both dataList and data stay null until assigned.
     */
    var dataList:List<RobDataMsgEntity>? =null

    var data: RobDataMsgEntity? =null
}
