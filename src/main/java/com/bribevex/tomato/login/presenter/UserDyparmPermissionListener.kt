/*
 * Runs after a permission request. When it is granted, it uploads device identifiers through the
 * presenter and lets either consumer continue the login. When it is refused, it calls nimLogin at
 * once, so every path shown leads to nimLogin with the stored values.
 */
package com.bribevex.tomato.login.presenter

import android.app.Activity
import com.frame.common.entity.UserDYParm
import com.frame.core.utils.DeviceUtils
import com.frame.core.widget.PermissionHelper
import com.bribevex.tomato.application.AppBaseApplication

/**
 * 用户抖音数据上传 回调
 */
class UserDyparmPermissionListener(val presenter: ThirdLoginPresenter, val activity: Activity, val userId: String, val wyToken: String, val needToRole: Boolean) : PermissionHelper.PermissionResultListener {

    override fun onSuccess() {
        //抖音数据上传
        presenter.startTask(AppBaseApplication.get().service.userDY(UserDYParm().apply {
            // muid takes the IMEI read through the activity, and anroidid takes the OAID.
            muid = DeviceUtils.getDeviceIMEI(activity)
            anroidid = DeviceUtils.getDeviceOaid()
        }),
                UserDyparmSuccessConsumer<Any>(this), UserDyparmErrorConsumer<Any>(this))
    }

    override fun onError(msg: String) {
        //权限获取失败 不影响 继续下一步
        presenter.nimLogin(userId, wyToken, needToRole)
    }
}
