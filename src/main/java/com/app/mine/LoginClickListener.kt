/*
 * Singleton click handler that starts login through the shared LoginInfo instance, with no
 * fast-click check.
 */
package com.app.mine

import android.view.View
import com.frame.common.entity.LoginInfo

/** 登录 */
object LoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginInfo.getInstance().toLogin()
    }
}
