package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/** A delivery address of the user's in the mine part's address book (list, add and edit). */
class AddressEntity : Serializable {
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

    /** The request to list, save, edit, delete an address or make it the default. */
    class param : RequestParams() {
        var id: String? = null
        var name: String? = null
        var mobile: String? = null
        var province: String? = null
        var city: String? = null
        var county: String? = null
        var area: String? = null
        var address: String? = null
    }
}
