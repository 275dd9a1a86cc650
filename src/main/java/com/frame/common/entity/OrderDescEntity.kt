/*
 * Mutable title and content pair of nullable strings, both null until set.
 */
package com.frame.common.entity

class OrderDescEntity {
  var title: String? = null
  var content: String? = null
}
