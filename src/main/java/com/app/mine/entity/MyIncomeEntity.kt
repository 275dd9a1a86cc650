/*
 * Pairs a non-null mutable IncomePlatEntity list with the five-amount Map class.
 */
package com.app.mine.entity

data class MyIncomeEntity(
    val list: MutableList<IncomePlatEntity>,
    val map: Map
)
