/*
 * Order counts from getPinTotal, each a non-null Int that defaults to 0.
 */
package com.app.group.entity

class GroupTotalEntity {
    /**
     * 付款记录，默认0
     */
    var noPayNum: Int = 0

    /**
     * 待拼团，默认0
     */
    var theSpellNum: Int = 0

    /**
     * 已拼团，默认0
     */
    var noSpellNum: Int = 0

    var num: Int = 0
}
