/*
 * RequestParams subclass with content and data, both starting as empty strings rather than null.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class SearchClipbordParm:RequestParams() {
  var content:String?=""
  var data:String?=""


}
