/*
 * Request parameters that add nullable id and issueNum fields to RequestParams.
 */
package com.frame.core.entity

class KitteCoinMyDetailParams( var id: String? = null, var issueNum: String? = null): RequestParams()
