/*
 * Wraps the order list that groupOrderList returns; list stays null when no list is set.
 */
package com.app.group.entity

class GroupOrderResEntity {

    var list: List<GroupOrderEntity>? = null
}
