package com.app.mall.ui.adapter

import android.view.View
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager

/**
 * Tapping a brand opens the brand page; both route arguments are null when box or url is missing.
 */
class BrandItemClickListener(val item: ShopUIEntity) : View.OnClickListener {
    override fun onClick(view: View?) {
        RouterManager.Mall.routerToBrandDet(item.box?.url?.android, item.box?.url?.fq_brand_name)
    }
}
