/*
 * Plain mutable holder for a gift-notice record. It holds validity times and minutes, counts,
 * popup title, content and backdrop, status, and Taobao and Pinduoduo relation flags. Nullable
 * strings start as null and numbers start at 0.
 */
package com.bribevex.tomato.login.bean

class TaoGiftNoticeBean {
    var beginTime: String? = null
    var createTime:String? = null
    var endTime:String? = null
    var id: String? = null
    var newNum: Int = 0
    var newValidityMinute: String? = null
    var nickName: String? = null
    var num: Int = 0
    var popBackdrop: String? = null
    var status = 0
    var taoBaoRelation: Int = 0
    var pddRelation: Int = 0
    var popTitle: String? = null
    var popContent:String? = null
    var sysUserId: String? = null
    var title: String? = null
    var validityMinute: String? = null
    var isPop: Int = 0 //是否弹窗
}
