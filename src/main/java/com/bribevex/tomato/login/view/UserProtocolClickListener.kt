/*
 * Stateless singleton click listener that opens the agreement screen with type 1, the user
 * agreement.
 */
package com.bribevex.tomato.login.view

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

//用户协议
object UserProtocolClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/AgreementActivity").withString("type", "1").navigation()
    }
}
