/*
 * Holds nullable name, mobile and location strings (province, city, county, area, address) plus
 * sendCode, sendCodeName and sendNo.
 */
package com.app.module_kittehcoin.entity

class KittehWlEntity {

    var area: String? = null
    var address: String? = null
    var name: String? = null
    var mobile: String? = null
    var province: String? = null
    var city: String? = null
    var county: String? = null
    var sendCode:String?=null
    var sendCodeName:String?=null
    var sendNo:String?=null
}
