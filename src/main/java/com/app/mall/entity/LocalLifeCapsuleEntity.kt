/*
 * Holds one capsule item as mutable fields that are all null except sort, which starts at 0; it is
 * reused as list items in LocalLifeEntity and LocalLifeNearbyEntity and as LocalLifeEntity.box.
 */
package com.app.mall.entity

import com.frame.core.entity.ToActivityEntity

/**
 * 本地生活胶囊条目
 */
class LocalLifeCapsuleEntity {
    var id: String? = null

    var createTime: String? = null
    var title: String? = null
    var img: String? = null
    var background: String? = null
    var skipPlate: String? = null
    var data: String? = null
    var sort: Int = 0
    var margin: String? = null
    var paddingTop: String? = null
    var paddingBottom: String? = null
    var paddingLeft: String? = null
    var paddingRight: String? = null
    var url: ToActivityEntity? = null
    var name: String? = null
    var subhead: String? = null
    /**
     * Here sale_tags is a flat string list, while LocalLifeEntity keeps sale_tags as a map of
     * string lists.
     */
    var sale_tags: ArrayList<String>? = null
    var recommend_reasons: ArrayList<String>? = null

}
