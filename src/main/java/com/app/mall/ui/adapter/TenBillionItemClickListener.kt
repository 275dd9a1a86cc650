/*
 * Opens TenBillionListActivity for a logged-in user, ignoring fast repeat clicks.
 */
package com.app.mall.ui.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.ClickUtils

class TenBillionItemClickListener(private val bannerAdapter: TenBillionBannerAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        if (!LoginInfo.getInstance().isToLogin(bannerAdapter.owner.mContext)) return
        if (!ClickUtils.isFastDoubleClick) {
            ARouter.getInstance()
                .build("/mall/TenBillionListActivity")
                .withString("id", bannerAdapter.item?.box?.url?.id)
                .navigation()
        }
    }
}
