/*
 * One icon entry in a goods item's iconList; userType is nullable but starts at 0.
 */
package com.frame.core.entity

class GroupUserIconListEntity {
    var createTime: String? = null
    var icon: String? = null
    var id: String? = null
    var poolSn: String? = null
    var userType: Int? = 0

}
