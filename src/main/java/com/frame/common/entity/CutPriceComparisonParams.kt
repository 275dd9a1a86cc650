/*
 * Search parameters for price comparison; pageIndex is a String, not a number.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class CutPriceComparisonParams(
    var keyword: String? = null,
    var pageIndex: String? = null,
    var sort: String? = null,
    var sortName: String? = null
): RequestParams()
