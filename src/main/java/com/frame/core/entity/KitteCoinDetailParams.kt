/*
 * Extends RequestParams with one id field that is null unless passed to the constructor.
 */
package com.frame.core.entity

class KitteCoinDetailParams(var id: String? = null) : RequestParams()
