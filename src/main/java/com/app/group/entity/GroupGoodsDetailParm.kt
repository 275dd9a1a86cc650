/*
 * Request parameters that name a goods pool by its pool serial number and id.
 */
package com.app.group.entity

import com.frame.core.entity.RequestParams

class GroupGoodsDetailParm : RequestParams() {
    var poolSn: String? = null
    var id: String? = null
}
