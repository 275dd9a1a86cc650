/*
 * Request parameter object holding one nullable url, extending RequestParams.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class ChangeShortLinkParam(

    var url: String? = null,

    ) : RequestParams()
