/*
 * Immutable data class of seven non-null URL and path strings, with generated equality and copy.
 */
package com.app.mall.entity

data class JtkDataEntity(
    val h5_url: String, val jtk_url: String, val kf_url: String,
    val wx_miniprogram_path: String, val wx_qrcode_url: String,
    val short_click_url: String, val poster_qrcode_url: String
)
