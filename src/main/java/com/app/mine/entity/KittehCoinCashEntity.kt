/*
 * Pairs a nullable name with a nullable list of KittehListEntity items.
 */
package com.app.mine.entity

import com.frame.core.entity.KittehListEntity

class KittehCoinCashEntity {
    var name: String? = null
    var data: List<KittehListEntity>? = null
}
