/*
 * Immutable data class of five integer amounts; in this package, Map means this class, not the
 * Kotlin collection type.
 */
package com.app.mine.entity

data class Map(
    val reward: Int,
    val teamComission: Int,
    val userComission: Int,
    val settleCommission: Int,
    val comission: Int
)
