/*
 * Extends RequestParams with a count that defaults to the string "1" and an id that defaults to
 * null.
 */
package com.frame.core.entity

class KitteCoinListInsertParams(var count: String? = "1", var id: String? = null) : RequestParams()
