/*
 * Immutable income row: commission and reward are Ints, while buyNum is a String.
 */
package com.app.mine.entity

data class IncomePlatEntity (
    val buyNum : String,
    val commission : Int,
    val pltType : String,
    val pltTypeName : String,
    val reward : Int,
    val userId : String
)
