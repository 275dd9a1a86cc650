/*
 * Request parameters carrying name, mobile and location strings plus issueUserId; they share
 * KittehWlEntity's address fields without its send fields.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestParams

class KittehWlParams : RequestParams() {


    var area: String? = null
    var address: String? = null
    var name: String? = null
    var mobile: String? = null
    var province: String? = null
    var city: String? = null
    var county: String? = null
    var issueUserId:String?=null


}
