/*
 * Paged RequestParams; with no arguments it asks for page 1, 10 items, type 1, month "1".
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

 class PartnerRequestEntity(

        //第几页
        var pageIndex: Int = 1,
        //显示条数
        var pageSize: Int = 10,
        var type: Int = 1,
        //日期
        var month: String = "1"
) : RequestParams()
