/*
 * Payment fields kept as a data class. Every value defaults to an empty string or 0, and only
 * aliPay can be reassigned after construction.
 */
package com.frame.core.entity

data class PayPmsEntity(
    var aliPay: String? = "",
    val appid: String? = "",
    val id: Int? = 0,
    val noncestr: String? = "",
    val `package`: String? = "",
    val partnerid: String? = "",
    val payType: Int? = 0,
    val prepayid: String? = "",
    val sign: String? = "",
    val timestamp: String? = ""
)
