package com.app.group.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * One of the user's delivery addresses as the group order reads it; defaultStatus 1 marks the
 * default. param is the request for the user's address list.
 */
class AddressGroupEntity : Serializable {
    var id: Long = 0
    var name: String? = null
    var mobile: String? = null
    var province: String? = null
    var city: String? = null
    var county: String? = null
    var address: String? = null
    var defaultStatus: Int = 0

    class param : RequestParams()
}
