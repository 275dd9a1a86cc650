/*
 * Mutable holder of three nullable strings, all null until assigned.
 */
package com.app.mine.entity

class ExamineOrderListDataEntity {
    var content: String? = null

    var id: String? = null

    var type: String? = null
}
