/*
 * Singleton click handler that opens the help center list through RouterManager with argument 1.
 * It returns early while ClickUtils.isFastDoubleClick is true.
 */
package com.app.mine

import android.view.View
import com.frame.core.router.RouterManager
import com.frame.core.utils.ClickUtils

object HelpCenterClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickUtils.isFastDoubleClick)
            return
        RouterManager.Mine.routerHelpCenterList(1)
    }
}
