/*
 * Paged list request whose orderBy defaults to "9" unless the caller overrides it.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestListParm

class CouponPublishParams : RequestListParm() {
    var orderBy: String? = "9"

}
