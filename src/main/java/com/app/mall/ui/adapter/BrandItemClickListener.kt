package com.app.mall.ui.adapter

import android.view.View
import com.frame.core.entity.ShopUIEntity
import com.frame.core.router.RouterManager

class BrandItemClickListener(val item: ShopUIEntity) : View.OnClickListener {
    override fun onClick(view: View?) {
        RouterManager.Mall.routerToBrandDet(item.box?.url?.android, item.box?.url?.fq_brand_name)
    }
}
