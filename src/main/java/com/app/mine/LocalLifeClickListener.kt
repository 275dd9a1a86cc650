/*
 * Singleton click handler that routes through ARouter to the local services screen in the mall
 * module. It returns without navigating while ClickUtils.isFastDoubleClick is true.
 */
package com.app.mine

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.utils.ClickUtils

/** 同城服务 */
object LocalLifeClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.isFastDoubleClick)
            return
        ARouter.getInstance().build("/mall/LocalLifeActivity").navigation()
    }
}
