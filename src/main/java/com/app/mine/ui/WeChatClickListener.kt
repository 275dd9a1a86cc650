/*
 * Opens BindAccountActivity with the extra type 4; unlike the agreement listeners, this extra is
 * an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 微信绑定页（BindAccountActivity 的 type 4） */
class WeChatClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/BindAccountActivity").withInt("type", 4).navigation()
    }
}
