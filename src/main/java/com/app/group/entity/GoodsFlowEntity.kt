/*
 * Holds one goods-flow or order record as string fields, a nested list of records and an integer
 * flag, and orders records by AcceptTime.
 */
package com.app.group.entity

import com.frame.core.utils.DateUtils

import java.util.ArrayList

class GoodsFlowEntity : Comparable<GoodsFlowEntity> {
    /**
     * Read and written only through isNeed() and setNeed().
     */
    private var isNeed = 0
    override fun compareTo(other: GoodsFlowEntity): Int {
        // Compares the other record's time against this one, so sorting puts later AcceptTime
        // first; this at 2000 ms versus other at 1000 ms gives a negative result.
        return DateUtils.getMillTime(other.AcceptTime).compareTo(DateUtils.getMillTime(AcceptTime))
    }

    var datas: ArrayList<GoodsFlowEntity>? = null
    var AcceptTime: String? = null
    var Action: String? = null
    var AcceptStation: String? = null
    var Location: String? = null
    var goodsState: String? = null
    var sendCodeName: String? = null
    var code: String? = null
    var orderSn: String? = null
    var goodsImageUrl: String? = null
    var goodsTitle: String? = null
    var money: String? = null
    var endTime: String? = null
    var remark: String? = null
    var noWinIsCoupon: String? = null
    fun isNeed(): Int {
        return isNeed
    }

    fun setNeed(need: Int) {
        isNeed = need
    }
}
