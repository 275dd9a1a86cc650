/*
 * Asks for storage write permission through PermissionHelper, showing the user a label and a
 * reason, before anything else happens. The result goes to an UpdateResultListener built with this
 * listener, and through it with the activity.
 */
package com.app.mine.ui

import android.Manifest
import android.view.View
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.widget.PermissionHelper

/** 检查更新：存储权限通过后由 UpdateResultListener 交给 presenter 检查新版本 */
class UpdateClickListener(val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        PermissionHelper.Builder()
                .activity(activity)
                .permissions(arrayListOf(PermissionRequestEntity.creatPermissionItem("修改设备存储", "下载安装新版本", Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                .listener(UpdateResultListener(this))
                .builder()
                .show()
    }
}
