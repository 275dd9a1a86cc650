/*
 * RequestParams with a nullable month that defaults to "1" when omitted.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class PartnerRequestDetailEntity(//日期
        var month: String? = "1"
) : RequestParams()
