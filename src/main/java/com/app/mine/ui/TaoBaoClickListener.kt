/*
 * Opens BindAccountActivity with the extra type 5; unlike the agreement listeners, this extra is
 * an Int.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 淘宝绑定页（BindAccountActivity 的 type 5） */
class TaoBaoClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/BindAccountActivity").withInt("type", 5).navigation()
    }
}
