/*
 * Opens the system app-details page for this package, and a null view does nothing.
 * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
 */
package com.app.mine.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** 系统设置：本应用的系统详情页（权限、通知） */
object AppSettingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = v?.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
