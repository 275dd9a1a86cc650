/*
 * Binds BalanceDetailEntity records into balance history rows using the same view roles as the
 * ArresDetEntity rows. Unlike those rows, it converts the amount inline. It also hides the
 * platform and order sections when their values are empty, not only when they are null.
 */
package com.app.mine.ui.adapter

import android.widget.TextView
import com.app.mine.R
import com.app.mine.entity.BalanceDetailEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import app.fee.PriceUtils

class BalanceDetailRecordAdapter(data: List<BalanceDetailEntity>?) :
    BaseQuickAdapter<BalanceDetailEntity, BaseViewHolder>(R.layout.mine_item_balance_detail_record, data) {

    override fun convert(helper: BaseViewHolder, item: BalanceDetailEntity) {
        // changeType 1 gives a plus sign; any other value gives a minus sign.
        val flag = if (item.changeType == 1) "+" else "-"
        val type = item.pltType
        // An empty pltType is treated the same as null, so parsePlatform only ever receives a
        // non-empty value.
        if (type == null || type.isEmpty()) {
            helper.setGone(R.id.tvPlatName, false)
        } else {
            helper.setGone(R.id.tvPlatName, true)
            val orderSource = PriceUtils.parsePlatform(type)
            helper.setText(R.id.tvPlatName, "平台：${orderSource.getNameStr()}")
        }

        helper.setText(
            R.id.tvMoney,
            flag + String.format("%.2f", item.changeMoney.toDouble() / 100)
        )
        helper.setText(R.id.tvTime, DateUtils.timestampToDateString(item.createTime))
        helper.setText(R.id.tv_desc, item.remark)

        if (item.orderSunSn.isNullOrEmpty()) {
            helper.setGone(R.id.lly_order_container, false)
        } else {
            helper.setGone(R.id.lly_order_container, true)
            helper.setText(R.id.tv_order_no, "订单编号:" + item.orderSunSn)
            val textView = helper.getView<TextView>(R.id.tv_copy)
            // The listener is set again on each bind so that a recycled row copies the current
            // item's order number.
            textView.setOnClickListener {
                LocalStringUtils.copyText(mContext, item.orderSunSn)
                ToastUtil.showShortToast(mContext, "订单编号复制成功")
            }
        }
    }

}
