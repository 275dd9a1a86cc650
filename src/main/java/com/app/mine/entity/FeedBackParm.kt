package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * Adds content and image URLs to the inherited RequestParams fields, where imgUrls, unlike
 * content, is never null.
 */
class FeedBackParm : RequestParams() {

    var content:String? = null

    var imgUrls:String = ""
}
