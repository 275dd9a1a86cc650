/*
 * Holds a cash-coupon payment result; couponSaleRecord nests another instance of this type.
 */
package com.app.mall.presenter

class CashCopPayResultEntity {

    var buyUserId:String?=null

    var status: Int = 0

    var couponSaleRecord:CashCopPayResultEntity?=null

    var failType: Int=0

}
