/*
 * Mutable holder of group settings, each a nullable String that stays null until assigned.
 */
package com.frame.core.entity

class GroupConfigEntity {
    //发起拼团最低价格
    var minMoney: String? = null
    var maxTime: String? = null
    var userPoolMoney: String? = null
    var fee: String? = null
}
