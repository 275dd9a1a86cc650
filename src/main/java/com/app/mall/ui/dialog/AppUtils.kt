package com.app.mall.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppUtils {

    /** Opens the in-app link [url] with [intent]; nothing happens when no page takes it. */
    fun goTo(context: Context?, intent: Intent, url: String) {
        context ?: return
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
