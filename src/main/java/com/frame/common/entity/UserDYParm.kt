/*
 * Extends RequestParams with device identifier fields and preset user, source and app type values.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class UserDYParm : RequestParams() {
    var muid  :String? = ""
    var anroidid  :String? = ""
    var userType :String="1"
    var sourceType :String="ainisheng"
    var appType :String="android"
}
