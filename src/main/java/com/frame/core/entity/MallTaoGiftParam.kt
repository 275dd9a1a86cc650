/*
 * Request parameters that add one nullable id, null by default, to RequestParams.
 */
package com.frame.core.entity

class MallTaoGiftParam(var id: String? = null) : RequestParams()
