/*
 * String-typed request parameters that default to page "1", page size "30" and blank goodsName and
 * cId.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class TenBillionRequest : RequestParams() {
    var subsidyActivityId: String? = "1";
    var pageIndex: String? = "1";
    var pageSize: String? = "30";
    var goodsName: String? = "";
    var cId: String? = "";
}
