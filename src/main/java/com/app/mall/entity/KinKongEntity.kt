/*
 * Tree node whose nullable kongKimChildList holds more KinKongEntity items, so entries can nest to
 * any depth.
 */
package com.app.mall.entity

class KinKongEntity  {
    var id: String? = null
    var name: String? = null
    var subtitle: String? = null
    var skipPlate: String? = null
    var img: String? = null
    var color: String? = null
    var color1: String? = null
    var kongKimChildList: MutableList<KinKongEntity>? = null


}
