/*
 * Extends RequestListParm with a nullable sortType that defaults to 1.
 */
package com.frame.core.entity

class KitteCoinListParams(var sortType: Int? = 1) : RequestListParm()
