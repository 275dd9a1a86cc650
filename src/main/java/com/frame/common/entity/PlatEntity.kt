/*
 * Mutable option with a non-null code name, a description and a selection flag.
 */
package com.frame.common.entity

class PlatEntity {
  var codeName: String = ""
  var desc: String = ""
  var selected: Boolean = false
}
