/*
 * Mutable holder of x/y label strings, float coordinates and an integer current.
 */
package com.frame.common.entity

class LineChartEntity {
  var xValues: String? = null
  var yValues: String? = null
  var current = 0
  var x = 0f
  var y = 0f
}
