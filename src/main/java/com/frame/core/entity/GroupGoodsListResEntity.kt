/*
 * Wraps a list of GroupGoodsListEntity items; the list stays null until assigned.
 */
package com.frame.core.entity

class GroupGoodsListResEntity {
    var list: List<GroupGoodsListEntity>? = null

}
