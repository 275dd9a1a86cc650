/*
 * Adds latitude and longitude strings to RequestListParm, preset to fixed coordinates.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestListParm

class LocalLifeGoodsParams : RequestListParm() {
    var latitude: String? = "39.933657"
    var longitude: String? = "116.212034"

}
