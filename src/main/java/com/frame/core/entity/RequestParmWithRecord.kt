/*
 * Base request parameters that add client and device fields to RequestParams. Each instance fills
 * them at construction from the build config, OS and device helpers, so every subclass sends them
 * too.
 */
package com.frame.core.entity

import com.frame.core.base.BaseApp
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.OSUtils
import java.security.NoSuchAlgorithmException

/**
 * 提交参数父类
 */
open class RequestParmWithRecord : RequestParams() {

    var loginDevictType: String? = "APP"

    var client: String? = "Android" //客户端类型

    var channelName: String? = BuildConfigParmsHelper.getCurChannelCode() //渠道名称

    var facility: String? = OSUtils.getDeviceModel() //设备

    /**
     * This is declared before init, so the init block's assignment runs after this null
     * initializer and is kept.
     */
    var facilityID: String? = null //设备标识

    init {
        // If the device-id lookup throws NoSuchAlgorithmException, the error is only printed and
        // facilityID stays null.
        try {
            facilityID = DeviceUtils.getDeviceId(BaseApp.getInstance().applicationContext)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

    }

}
