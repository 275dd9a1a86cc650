/*
 * Copies the route argument "type" into GYZCShopGoodsListActivity.dataType when ARouter runs
 * injection for that activity.
 */
package com.app.mall.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GYZCShopGoodsListActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The target must be a GYZCShopGoodsListActivity; any other object throws
        // ClassCastException.
        val target = target as GYZCShopGoodsListActivity

        // If the intent has no "type" extra, the field keeps its current value, which is 0 by
        // default.
        target.dataType = target.intent.getIntExtra("type", target.dataType)

    }

}
