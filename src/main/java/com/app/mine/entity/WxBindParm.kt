/*
 * Request parameters carrying one nullable code on top of RequestParams.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class WxBindParm : RequestParams() {
    //微信绑定
    var code: String? = null
}
