/*
 * A plain mutable holder for one item's fields and progress counters. Every property has a
 * default, so a partly filled instance can still be read.
 */
package com.frame.core.entity

class KittehDetailShareListEntity {
        var id: Long = 0
        var goldCount : String? = null
        var goldName: String? = null
        var detailImgs: String? = null
        var num: Long = 0
        var price: String? = null
        /**
         * total starts at 1, while nowNum and nowTotal start at 0.
         */
        var total: Long = 1
        var nowNum: Long = 0
        var nowTotal: Long = 0
        var status = 0
        var openUrl: String? = null
        var issueStr: String? = null
}
