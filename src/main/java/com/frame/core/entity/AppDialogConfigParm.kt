/*
 * Mutable parameter holder extending RequestParams, whose defaults are popId null, type 0 and both
 * position strings "0".
 */
package com.frame.core.entity

class AppDialogConfigParm : RequestParams() {
    var popId: String? = null
    var type: Int = 0
    var position: String = "0"
    var positionType: String = "0"
}
