/*
 * Request parameters with content, issueUserId and img, each null until assigned.
 */
package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestParams

class KitteCoinShareInsertParams : RequestParams() {

    var content: String? = null
    var issueUserId: String? = null
    var img: String? = null
}
