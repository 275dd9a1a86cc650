/*
 * RequestParams subclass of nullable strings; isNewUser starts as "2", while every other field
 * starts null.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TrackingPointRequestEntity : RequestParams() {
  var idfa: String? = null
  var type: String? = null
  var invitation: String? = null
  var inviteCode: String? = null
  var isNewUser: String? = "2"//是否新用户

}
