/*
 * Value object pairing an Int hashCode with a color string, compared field by field.
 */
package com.frame.core.event

data class BannerChangeEvent(val hashCode: Int, val color: String)
