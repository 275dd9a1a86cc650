/*
 * Acts on a boolean result for the fragment: true loads its URL, while false shows the login
 * container with a prompt and a button that reruns the invite-code check.
 */
package com.frame.common.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.goods.ad.GoodsAdHelper
import com.frame.common.R
import io.reactivex.functions.Consumer

internal class LoginStateConsumer(private val owner: WebViewSubFragment) : Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(b: Boolean) {
        if (b) {
            // A null mUrl is loaded as an empty string.
            owner.loadUrl(owner.mUrl ?: "")
        } else {
            owner.requireView().findViewById<LinearLayout>(R.id.llyLoginContainer).visibility = View.VISIBLE
            owner.requireView().findViewById<TextView>(R.id.tv_tips).text = "此页面须添加上级后才可访问"
            owner.requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
            owner.requireView().findViewById<TextView>(R.id.tv_login).text = "去添加"
            // On a click, checkInviteCodeThenRun reports a result; true hides the container and
            // loads the URL, while false leaves the prompt in place so the user can tap again.
            owner.requireView().findViewById<TextView>(R.id.tv_login)
                    .setOnClickListener({
                        GoodsAdHelper.getInstance().checkInviteCodeThenRun(owner.activity,
                                {
                                    if (it) {
                                        owner.requireView().findViewById<LinearLayout>(R.id.llyLoginContainer).visibility = View.GONE
                                        owner.loadUrl(owner.mUrl ?: "")
                                    }
                                })
                    })
        }
    }
}
