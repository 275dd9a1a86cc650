/*
 * Push payload holder where extra and body share one type and every field is nullable.
 */
package com.frame.common.entity

class UmPushDataEntity {

  var msg_id : String? = null
  var display_type : String? = null
  var extra: UmPushDataExtraEntity? = null
  var body: UmPushDataExtraEntity? = null
}
