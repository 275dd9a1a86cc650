/*
 * Extends PasswordWithRecordParms with a sale record id and two nullable pay types.
 */
package com.frame.core.entity

class CreateCashCopOrderParm: PasswordWithRecordParms() {
    var saleRecordId : String? = null
    var payType : Int? = null
    var wxPayType : Int? = null
}
