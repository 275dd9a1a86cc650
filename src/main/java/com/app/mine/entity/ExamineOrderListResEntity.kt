/*
 * Wraps the item list, which stays null until it is assigned.
 */
package com.app.mine.entity

class ExamineOrderListResEntity {
    var list: ArrayList<ExamineOrderListDataEntity>? = null
}
