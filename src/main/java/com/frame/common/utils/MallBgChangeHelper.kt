/*
 * Shared mutable holder for a child index and a background colour string.
 */
package com.frame.common.utils

object MallBgChangeHelper {
    var curChildIbdex = 0

    var bgColor:String?=""
}
