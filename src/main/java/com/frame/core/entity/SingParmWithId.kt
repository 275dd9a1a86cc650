package com.frame.core.entity

/**
 * A request body that names one record: the user, and the id and type the call asks about.
 */
class SingParmWithId {
    var id: String? = null
    var userId: String? = null
    var type: String? = null
}
