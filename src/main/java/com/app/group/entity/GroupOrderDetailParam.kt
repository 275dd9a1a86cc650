/*
 * Request parameters carrying only an order id on top of the shared RequestParams fields.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupOrderDetailParam(var id: String?) : RequestParams()
