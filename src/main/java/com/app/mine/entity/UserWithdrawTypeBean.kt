/*
 * Mutable holder for a withdrawal account, keeping WeChat and Alipay details side by side.
 */
package com.app.mine.entity

class UserWithdrawTypeBean {
    var wxOpenId: String? = null
    var wxName: String? = null
    var alipayAccount: String? = null
    var alipayName: String? = null
    var curChoseType = 0
    /**
     * Starts as "2" rather than null.
     */
    var extractType: String? = "2"
}
