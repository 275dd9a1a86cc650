package com.frame.core.entity

import java.io.Serializable

/** A delivery address of the user's (the address list, order and prize forms). */
class AddressListEntity : Serializable {
    var id: String? = null
    var name: String? = null
    var mobile: String? = null
    var province: String? = null
    var city: String? = null
    var county: String? = null
    var area: String? = null
    var address: String? = null
    /** 1 for the user's default address. */
    var defaultStatus: Int = 0

    /** The request for the user's address list. */
    class param : RequestParams()
}
