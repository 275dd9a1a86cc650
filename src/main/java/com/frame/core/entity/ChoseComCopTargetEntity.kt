/*
 * Serializable list row whose item type is dataType: 1 by default, and 4 after createPlatsData,
 * which also stores the platform text.
 */
package com.frame.core.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class ChoseComCopTargetEntity : MultiItemEntity, Serializable {
    var dataShop: Shop? = null
    var dataGoods: Goods? = null
    var dataType : Int = 1
    override fun getItemType(): Int = dataType
    var platsInfo : String? = null
    fun createPlatsData(plats : String) {
        this.platsInfo = plats
        dataType = 4
    }
}
