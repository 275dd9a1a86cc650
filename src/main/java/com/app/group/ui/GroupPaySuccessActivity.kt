/*
 * Payment success screen with three exits: the close button, a home button and an order detail
 * button. The overridden finish() posts SKIP_GROUP_ORDER_LIST on RxBus and routes to
 * GroupIndexActivity with type 2, but only while isExitSkipOrderList is still true. Back presses
 * and any exit that leaves the flag set therefore land on the order list. Each button that leads
 * somewhere else clears the flag before calling finish.
 */
package com.app.group.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.group.R
import com.app.group.presenter.GroupPayPresenter
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils

import app.link.pay.link.PayContract

@Route(path = "/group/GroupPaySuccessActivity")
class GroupPaySuccessActivity : GroupBaseActivity<GroupPayPresenter>(), PayContract.PaySuccessView {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_group_pay_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("付款成功")
        // The "orderId" and "orderDetail" extras decide what the detail button does. orderDetail
        // defaults to false when the extra or the intent is missing.
        orderId = intent?.getStringExtra("orderId")
        orderDetail = intent?.getBooleanExtra("orderDetail", false) ?: false
        setRightBitmap(R.mipmap.icon_group_black_close, View.OnClickListener {
            // Clearing the flag before finishing means the close button exits without opening the
            // order list.
            isExitSkipOrderList = false
            finishGroupActivity()
        })
        onClickListener()
    }

    private fun onClickListener() {
        findViewById<TextView>(R.id.tvHome).setOnClickListener {
            if (ClickUtils.isFastDoubleClick) {
                return@setOnClickListener
            }
            isExitSkipOrderList = false
            // Because the flag is already false, finish() adds no navigation of its own, and only
            // the type 1 route opens.
            finish()
            ARouter.getInstance().build("/group/GroupIndexActivity")
                .withInt("type", 1)
                .navigation()
        }

        findViewById<TextView>(R.id.tvDetail).setOnClickListener {
            if (ClickUtils.isFastDoubleClick) {
                return@setOnClickListener
            }
            // With orderDetail true or orderId empty, the flag stays true. finish() then posts the
            // event and opens the order list tab instead of a detail page.
            if (orderDetail) {
                finish()
            } else if (orderId.isNullOrEmpty()) {
                finish()
            } else {
                // The flag is cleared before navigating, so finish() does not also open the order
                // list over the detail page.
                isExitSkipOrderList = false
                ARouter.getInstance().build("/group/GroupOrderDetailActivity")
                    .withString("reportId", orderId)
                    .navigation()
                finish()
            }
        }
    }

    private var orderId: String? = null
    private var orderDetail = false
    override fun createPresenter(): GroupPayPresenter {
        return GroupPayPresenter()
    }

    override fun finish() {
        if (isExitSkipOrderList) {
            // The flag is reset before posting, so a repeated finish() call does not post the
            // event or navigate a second time.
            isExitSkipOrderList = false
            RxBus.getInstance().post(RxBusEvent(EventConfig.SKIP_GROUP_ORDER_LIST, 0))
            ARouter.getInstance().build("/group/GroupIndexActivity")
                .withInt("type", 2)
                .navigation()
        }
        super.finish()
    }

    /**
     * Defaults to true, so any exit that does not clear it goes through the order list redirect.
     */
    private var isExitSkipOrderList = true
}
