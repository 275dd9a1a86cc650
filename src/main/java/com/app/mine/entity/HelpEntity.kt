/*
 * Holds one help-centre category as the server sends it, with its questions nested as
 * HelpCenterListEntity rows; the question list defaults to an empty list rather than null.
 */
package com.app.mine.entity

import java.io.Serializable

/**
 * 帮助中心的一类问题：名称、图标、底色、字色，及其下的问题列表；status "1" 为显示。
 */
class HelpEntity : Serializable {
    var id: String? = null
    var name: String? = null
    var img: String? = null
    var backdrop: String? = null
    var typefaceColour: String? = null
    var status: String? = null
    var helpCenterList: MutableList<HelpCenterListEntity> = ArrayList()

    /** 一个问题：标题与 HTML 内容 */
    class HelpCenterListEntity : Serializable {
        var id: String? = null
        var title: String? = null
        var content: String? = null
    }
}
