/*
 * An agreement page's title and HTML content; param is its request type.
 */
package com.bribevex.tomato.login.bean

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * 协议页面（用户协议、隐私政策、交易规则）：标题和HTML内容
 */
class AgreementEntity : Serializable {
    var title: String? = null
    var content: String? = null

    class param : RequestParams()
}
