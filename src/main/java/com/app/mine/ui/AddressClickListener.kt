/*
 * Opens the shipping address list by its ARouter path; one shared instance serves every view.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** 收货地址 */
object AddressClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/mine/AddressListActivity").navigation()
    }
}
