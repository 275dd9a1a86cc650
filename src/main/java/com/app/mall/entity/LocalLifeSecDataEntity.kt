/*
 * Wraps a list of LocalLifeSecEntity under datas, null until set.
 */
package com.app.mall.entity

/**
 * 二级数据详情
 */
class LocalLifeSecDataEntity {
    var datas: ArrayList<LocalLifeSecEntity>? = null
}
