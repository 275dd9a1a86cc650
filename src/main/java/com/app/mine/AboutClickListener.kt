/*
 * Singleton click handler that opens the about screen through ARouter. It returns without
 * navigating while ClickUtils.isFastDoubleClick is true.
 */
package com.app.mine

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.utils.ClickUtils

/** 关于 */
object AboutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.isFastDoubleClick)
            return
        ARouter.getInstance().build("/mine/AboutActivity").navigation()
    }
}
