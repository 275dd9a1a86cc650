/*
 * Holds shared HTTP constants: platform app ids, the preferences file name, the protocol version
 * and server result codes. They sit in the interface's companion object, so callers read them by
 * interface name without implementing it.
 */
package com.frame.common.constants

interface CommonHttpConst {

    companion object {
        const val QQAppID = "YOUR_QQ_APP_ID"
        const val WeiXinAppID = "YOUR_WEIXIN_APP_ID"

        const val JDAPPID = "YOUR_JD_APP_ID"
        const val JDAPPSECRET = "YOUR_JD_APP_SECRET"

        const val PREFS_NAME = "sp_common"
        const val HTTP_PROTOCOL_VERSION = "V1.0"
        /**
         * Result codes are strings, so a match needs the exact characters, leading zeros included.
         */
        const val RESULT_CODE_SUCCESS = "011000"
        const val RESULT_CODE_ACCESS_TOKEN_EXPIRED = "012000" //accessToken过期
        const val RESULT_CODE_ERR = "0300036"
        const val RESULT_CODE_SEND_SMS = "0300034"
        const val MOBILE_IS_REGISTER = "0300043" //手机号码已经注册
        const val USER_NOT_REGISTER = "0300042" //用户不存在
        const val MOBILE_IS_BINDING = "0300071" //手机号码已经绑定
        const val ACCOUNT_IS_FROZEN = "030026" //账号已被冻结，不能登录
    }
}
