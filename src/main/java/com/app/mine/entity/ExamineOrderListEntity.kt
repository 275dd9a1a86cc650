/*
 * Mutable list-row holder whose six nullable string fields all start null.
 */
package com.app.mine.entity

class ExamineOrderListEntity {
    var pic: String? = null

    var statuName: String? = null

    var address: String? = null

    var money: String? = null

    var time: String? = null

    var title: String? = null
}
