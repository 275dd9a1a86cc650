/*
 * Immutable data class of seven URL and path strings, all required and non-null at construction.
 */
package com.frame.common.entity

data class JtkDataEntityInCom(
    val h5_url: String,
    val jtk_url: String,
    val kf_url: String,
    val wx_miniprogram_path: String,
    val wx_qrcode_url: String,
    val short_click_url: String,
    val poster_qrcode_url: String
)
