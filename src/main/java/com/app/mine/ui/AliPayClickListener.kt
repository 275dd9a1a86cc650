/*
 * Picks the Alipay page at click time from the shared user. A null user or an empty alipay opens
 * binding; any other value opens editing.
 */
package com.app.mine.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.BaseInfo

/** 支付宝：未绑定时去绑定，已绑定时去修改 */
class AliPayClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val path = if (BaseInfo.getInstance().userInfo?.alipay.isNullOrEmpty()) "/mine/BindAliPayActivity" else "/mine/EditBindAliPayActivity"
        ARouter.getInstance().build(path).navigation()
    }
}
