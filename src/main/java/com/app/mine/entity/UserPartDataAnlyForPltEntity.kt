package com.app.mine.entity

import java.io.Serializable

/**
 * The orders of a period by platform (one row a platform: pltType, pltTypeName, orderNum, orderMoney
 * in fen), for the leaders below the user (leadList), the members below them (twoLeadList) and
 * all of them (list); orderNum and orderMoney are the period's totals. A row with no pltType is a
 * total.
 */
data class UserPartDataAnlyForPltEntity(
    val leadList: List<UserPartDataAnlyForPltEntity>,
    val list: List<UserPartDataAnlyForPltEntity>,
    val twoLeadList: List<UserPartDataAnlyForPltEntity>,
    val orderMoney: Int,
    val orderNum: Int,
    val pltType: String? = null,
    val pltTypeName: String? = null,
    val endTime: String,
    val startTime: String
) : Serializable
