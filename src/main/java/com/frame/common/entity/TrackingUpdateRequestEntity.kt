/*
 * RequestParams subclass carrying rate and type as nullable strings.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TrackingUpdateRequestEntity:RequestParams() {
  var rate: String? = null
  var type: String? = null

}
