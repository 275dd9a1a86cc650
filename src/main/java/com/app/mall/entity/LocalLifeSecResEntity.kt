/*
 * Response holder with two entry lists, a title and item lists grouped by string key.
 */
package com.app.mall.entity

class LocalLifeSecResEntity {
    var poiList: ArrayList<LocalLifeSecEntity>? = null
    var records: ArrayList<LocalLifeSecEntity>? = null
    var title: String? = null
    var result_list: HashMap<String, ArrayList<LocalLifeSecItemEntity>>? = null
    /**
     * Has the same name as the showId field in LocalLifeSecListParam.
     */
    var showId: String? = null
    var page_result_key: String? = null
}
