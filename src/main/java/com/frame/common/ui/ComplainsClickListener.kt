package com.frame.common.ui

import android.view.View
import com.frame.core.router.RouterManager

/** The title bar's complaint button: opens the feedback page titled as a complaint. */
object ComplainsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterManager.Mine.routerComplainte()
    }
}
