/*
 * RequestParams subclass of five nullable strings; even money is kept as a string, not a number.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class TrackingRequestEntity : RequestParams() {
  var goodsId: String? = null
  var resultType: String? = null
  var pltType: String? = null
  var money: String? = null
  var content: String? = null
}
