/*
 * Paged request parameters with order status and team state filters, defaulting to page 1 with 10
 * items.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupOrderListParam(var orderStatus: Int?, var pageIndex: Int? = 1, var pageSize: Int? = 10, var teamState: Int?) : RequestParams()
