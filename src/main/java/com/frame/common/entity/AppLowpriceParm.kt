/*
 * Request parameters that extend RequestParams with one type field.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class AppLowpriceParm : RequestParams() {

    /**
     * Unlike most parameter fields here, type starts as an empty string rather than null.
     */
    var type: String? = ""
}
