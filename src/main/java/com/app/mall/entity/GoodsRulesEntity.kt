package com.app.mall.entity

/**
 * Every field is a nullable String that starts as null.
 */
class GoodsRulesEntity {
    /**
     * id	业务id
     * genre	业务类型
     * title	标题
     */
    var id: String? = null
    var genre: String? = null
    var title: String? = null
    var taskDesc: String? = null
    var topImg: String? = null
    var link: String? = null
}
