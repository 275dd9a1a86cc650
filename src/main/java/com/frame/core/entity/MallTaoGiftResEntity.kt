/*
 * Holds two nullable lists of MallTaoGiftEntity and an Int that defaults to 0.
 */
package com.frame.core.entity

class MallTaoGiftResEntity {

    var list: List<MallTaoGiftEntity>? = null
    var qualification = 0
    var goodsList:List<MallTaoGiftEntity>? = null
}
