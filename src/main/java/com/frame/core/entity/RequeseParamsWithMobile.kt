package com.frame.core.entity

/** A request that names a phone number (the life-service pages). */
class RequeseParamsWithMobile : RequestParams() {
    var mobile: String? = null
}
