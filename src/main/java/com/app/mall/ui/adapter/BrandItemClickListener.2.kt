package com.app.mall.ui.adapter

import android.view.View
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager

class BrandItemClickListener(private val item: ShopUIEntity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both route arguments are null when box or url is missing.
        RouterManager.Mall.routerToBrandDet(item.box?.url?.android, item.box?.url?.fq_brand_name)
    }

}
