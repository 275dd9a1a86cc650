/*
 * Models one selectable withdrawal option, either a fixed amount or a custom one, created through
 * the two factory methods.
 */
package com.app.mine.entity

import com.frame.core.utils.LocalStringUtils

class ChoseWithdrawEntity {

    var moneyType = 0// 0-固定金额 1-自定义
    var price = ""

    companion object {

        fun createstaticPriceEntity(price: String): ChoseWithdrawEntity {
            val entity = ChoseWithdrawEntity()
            // Stores the value returned by LocalStringUtils.moneyFenToyuanWOP, not the raw input.
            entity.price = LocalStringUtils.moneyFenToyuanWOP(price)
            entity.moneyType = 0
            return entity
        }

        fun createDiyPriceEntity(): ChoseWithdrawEntity {
            val entity = ChoseWithdrawEntity()
            // Leaves price at its initial value, so only moneyType marks this option.
            entity.moneyType = 1
            return entity
        }

    }
}
