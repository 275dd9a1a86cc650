/*
 * Handles a Boolean login-status result for WebViewSubFragment. True loads the fragment's URL.
 * False shows the login container with a prompt and a button. The button runs the invite-code
 * check, and when that check succeeds it hides the container and loads the URL again.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.ad.GoodsAdHelper
import com.frame.common.R
import io.reactivex.functions.Consumer

class LoginStatusConsumer(private val fragment: WebViewSubFragment) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        if (t) {
            // A null mUrl is passed as an empty string.
            fragment.loadUrl(fragment.mUrl ?: "")
        } else {
            // Each view!! throws if the fragment's view is gone, so accept has to run while the
            // view exists.
            fragment.view!!
                    .findViewById<LinearLayout>(R.id.llyLoginContainer)
                    .visibility = View.VISIBLE
            fragment.view!!
                    .findViewById<TextView>(R.id.tv_tips)
                    .text = "此页面须添加上级后才可访问"
            fragment.view!!
                    .findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
            fragment.view!!
                    .findViewById<TextView>(R.id.tv_login)
                    .text = "去添加"
            fragment.view!!
                    .findViewById<TextView>(R.id.tv_login)
                    .setOnClickListener {
                        // A false result from the invite-code check leaves the prompt on screen,
                        // so the user can tap again.
                        GoodsAdHelper.getInstance().checkInviteCodeThenRun(
                                fragment.activity,
                                Consumer<Boolean> {
                                    if (it) {
                                        fragment.view!!
                                                .findViewById<LinearLayout>(R.id.llyLoginContainer)
                                                .visibility = View.GONE
                                        fragment.loadUrl(fragment.mUrl ?: "")
                                    }
                                }
                        )
                    }
        }
    }
}
