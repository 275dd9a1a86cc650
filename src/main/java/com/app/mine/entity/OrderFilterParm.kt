/*
 * Filter fields all default to empty strings, so reads never see null.
 */
package com.app.mine.entity

class OrderFilterParm {
    var plat: String = ""
    var joinActType: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var keyWords: String = ""
}
