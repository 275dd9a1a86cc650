/*
 * Mutable configuration record where status and sort default to 1, serviceTimeLong to 0, and
 * nullable time strings to empty.
 */
package com.frame.common.entity

class MainIndexGoodsConfigEntity {
  var title    = ""
  var id       = 0
  var status   = 1
  var sourceName   = "" //商城名
  var updateTime   = ""
  var serviceTime   :String?= ""

  var secondTitle   :String?= ""
  var sort   = 1 // 排序
  var createTime :String?= ""
  var serviceTimeLong = 0L
}
