package com.frame.common.widget

import android.text.TextUtils
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.MarqueeConfigBean
import io.reactivex.functions.Consumer

/**
 * The type-1 marquee config decides the bar's state: when that marquee will not show (its lamp
 * type closed by the user, as in "1,", switched off or empty), the bar takes its normal padding.
 * Either way the coupon count is then fetched for params. Views are touched on the UI thread.
 */
class MarqueeDataConsumer(
    private val owner: CashCouponNumView,
    private val closedLampTypes: String?,
    private val params: CashCouponNumParams?
) : Consumer<MarqueeConfigBean> {
    override fun accept(config: MarqueeConfigBean?) {
        owner.post {
            val closed = config != null && !TextUtils.isEmpty(closedLampTypes)
                    && ",$closedLampTypes".contains("," + config.lampType.toString() + ",")
            if (closed || config == null || config.status != 1 || TextUtils.isEmpty(config.content)) {
                owner.setNormalState()
            }
            owner.getNewData(params)
        }
    }
}

/**
 * Without a marquee config no marquee shows, so the bar takes its normal padding and the coupon
 * count is fetched all the same.
 */
class MarqueeErrorConsumer(
    private val owner: CashCouponNumView,
    private val params: CashCouponNumParams?
) : Consumer<String> {
    override fun accept(message: String?) {
        owner.post {
            owner.setNormalState()
            owner.getNewData(params)
        }
    }
}

/**
 * Hands the fetched coupon list to NewDataRunnable on the UI thread; a failed fetch (null, as
 * ResultNullConsumer hands it) shows as no coupons.
 */
class NewDataConsumer(private val owner: CashCouponNumView) : Consumer<ArrayList<UserCopItemEntity>> {
    override fun accept(list: ArrayList<UserCopItemEntity>?) {
        owner.post(NewDataRunnable(owner, list ?: ArrayList()))
    }
}
