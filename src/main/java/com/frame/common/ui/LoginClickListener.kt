package com.frame.common.ui

import android.view.View
import com.frame.core.router.RouterManager

/** The "log in" button over a page that needs a logged-in user: opens the login page. */
object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RouterManager.Main.routerLoginActivity("1")
    }
}
