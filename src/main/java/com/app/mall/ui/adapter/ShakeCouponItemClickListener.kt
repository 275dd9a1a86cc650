/*
 * Handles a tap on a goods item by opening the goods detail list screen, then one second later
 * broadcasting the adapter's second goods list as JSON over RxBus, tagged with the tapped
 * position.
 */
package com.app.mall.ui.adapter

import android.os.Handler
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.frame.common.entity.HdkGoodsEntity
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.google.gson.Gson

class ShakeCouponItemClickListener(
    private val mallAdapter: MallForBgPicConifgAdapter
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        (adapter!!.data[i] as HdkGoodsEntity?).let {
            ARouter.getInstance()
                .build("/mall/HdkShopGoodsDetailListActivity")
                .withSerializable("id", "0")
                .navigation()
            Handler().postDelayed({
                // The tag is a literal "$1-" plus the position, because "$1" is not a Kotlin
                // template, so tapping position 4 sends "$1-4".
                RxBus.getInstance().post(
                    RxBusEvent(
                        EventConfig.DOU_QUN_LIST,
                        Gson().toJson(mallAdapter.hdkGoodsEntityList2),
                        "$1-$i"
                    )
                )
            }, 1000)
        }
    }
}
