/*
 * Binds coupon rows whose styling, button, background and date text all depend on the adapter-wide
 * copStatus rather than on each item. Tapping the "去使用" button routes by the coupon's useScopeType
 * to a goods and shop list or to the main screen. Set copStatus before the list binds, since rows
 * already drawn keep their earlier styling until rebound.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.TextView

import com.app.mine.R
import com.app.mine.ui.UserCopGoodsShopListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.UserCopItemEntity
import com.frame.core.router.RouterManager
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils

class UserCopAdapter : BaseQuickAdapter<UserCopItemEntity, BaseViewHolder>(R.layout.layout_user_cop_item, null) {
    /**
     * Shared by every row: 1 gives the app-colour title, the price background, a visible button
     * and a validity range; 2 shows the use time followed by "已使用"; other values show the range
     * with grey styling and no button.
     */
    var copStatus = 1
    override fun convert(helper: BaseViewHolder?, item: UserCopItemEntity?) {
        item?.let {
            // A null holder throws here, while a null item skips the row.
            helper!!.run {
                setText(R.id.tv_act_name, it.taskName)
                setText(R.id.tv_go, "去使用")
                getView<TextView>(R.id.tv_act_name).setTextColor(
                    if (copStatus == 1)
                        mContext.resources.getColor(R.color.app_color)
                    else
                        mContext.resources.getColor(R.color.color_333)
                )
                getView<View>(R.id.lly_cop_container).setBackgroundResource(if (copStatus == 1) R.mipmap.bg_user_cop_price else R.mipmap.ic_cop_used)
                // The group label shows the group name followed by its id in parentheses.
                setText(R.id.tv_act_team, "来自群 ${it.tname}(${it.tid})")
                setText(R.id.tv_cop_price, LocalStringUtils.moneyFenToyuan(it.couponMoney))
                setGone(R.id.tv_go, copStatus == 1)
                val useCondition = it.useCondition
                // A null or empty condition, or one at or below zero such as "0", shows "无金额门槛";
                // otherwise the formatted amount is wrapped as "满…使用".
                setText(R.id.tv_condition, if (useCondition.isNullOrEmpty() || useCondition.toDouble() <= 0) "无金额门槛" else "满${LocalStringUtils.moneyFenToyuanByFormat(useCondition)}使用")
                setText(
                    R.id.tv_act_date, when (copStatus) {
                        // The begin time is parsed as yyyy-MM-dd and the end time as yyyy-MM-dd
                        // HH:mm, and both are printed as yyyy.MM.dd joined by "-".
                        1 -> "${DateUtils.dateStrToDateStr(
                            it.useBeginTime,
                            "yyyy-MM-dd",
                            "yyyy.MM.dd"
                        )}-${DateUtils.dateStrToDateStr(it.useEndTime, "yyyy-MM-dd HH:mm", "yyyy.MM.dd")}"
                        2 -> "${DateUtils.dateStrToDateStr(
                            it.useTime,
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy.MM.dd HH:mm:ss"
                        )} 已使用"
                        else -> "${DateUtils.dateStrToDateStr(
                            it.useBeginTime,
                            "yyyy-MM-dd",
                            "yyyy.MM.dd"
                        )}-${DateUtils.dateStrToDateStr(it.useEndTime, "yyyy-MM-dd HH:mm", "yyyy.MM.dd")}"
                    }
                )
                // The listener is set again on every bind, replacing the previous row's. Scopes 1
                // and 2 both open UserCopGoodsShopListActivity with couponTaskId as a string, 3
                // routes to the main activity with argument 1, and any other scope does nothing.
                getView<TextView>(R.id.tv_go).setOnClickListener { _ ->
                    when (it.useScopeType) {
                        1 -> UserCopGoodsShopListActivity.start(
                            mContext,
                            it.couponTaskId.toString()
                        )
                        2 -> UserCopGoodsShopListActivity.start(
                            mContext,
                            it.couponTaskId.toString()
                        )
                        3 -> {
                            RouterManager.Main.routerToMainAct(1)
                        }
                    }
                }
            }

        }
    }
}
