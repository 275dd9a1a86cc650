/*
 * Opens BindAccountActivity with the extra type 3; unlike the agreement listeners, this extra is
 * an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** QQ绑定页（BindAccountActivity 的 type 3） */
class QqClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/BindAccountActivity").withInt("type", 3).navigation()
    }
}
