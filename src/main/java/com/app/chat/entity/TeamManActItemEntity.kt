/*
 * Builds team activity list items. createItem stores the given type id and status, then sets a
 * title and icon only for type ids 1 to 5.
 */
package com.app.chat.entity

import com.app.chat.R

class TeamManActItemEntity {
    var actTitle: String = ""
    var iconSrc: Int = 0
    var status: Int = 0
    var type_id: Int = 0

    companion object {
        fun createItem(typeId: Int, status: Int): TeamManActItemEntity {
            val item = TeamManActItemEntity()
            item.type_id = typeId
            item.status = status
            // Any other typeId leaves actTitle empty and iconSrc 0. For example, createItem(9, 1)
            // returns an item holding only type_id 9 and status 1.
            when (typeId) {
                1 -> {
                    item.actTitle = "群签到"
                    item.iconSrc = R.mipmap.ic_team_sign
                }
                2 -> {
                    item.actTitle = "定时红包雨"
                    item.iconSrc = R.mipmap.ic_team_red_packet_rain
                }
                3 -> {
                    item.actTitle = "现金券"
                    item.iconSrc = R.mipmap.ic_coupon_act
                }
                4 -> {
                    item.actTitle = "抢购现金"
                    item.iconSrc = R.mipmap.ic_team_pin_act
                }
                5 -> {
                    item.actTitle = "打卡"
                    item.iconSrc = R.mipmap.ic_team_ptclock_act
                }
            }
            return item
        }
    }
}
