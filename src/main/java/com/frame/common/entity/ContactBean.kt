/*
 * Named entry typed for multi-item adapters; a null itemType is reported as type 0.
 */
package com.frame.common.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ContactBean(
    var name: String? = null,
    @get:JvmName("getItemType_2")
    var itemType: Int? = 0
) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemType ?: 0
    }
}
