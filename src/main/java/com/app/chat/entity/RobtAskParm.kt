/*
 * Request parameters that add a search keyword and an id, both empty by default.
 */
package com.app.chat.entity

import com.frame.core.entity.RequestParams

class RobtAskParm : RequestParams() {
    //搜索的关键字
    var keyword: String = ""
    var id: String=""
}
