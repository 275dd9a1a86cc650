/*
 * Binds ArresDetEntity records into history rows. Each row shows a signed amount, a time, a
 * remark, an optional platform label and an optional order number with a copy button. The adapter
 * starts with no data and fills each row directly from its item.
 */
package com.app.mine.ui.adapter

import android.widget.TextView
import com.app.mine.R
import com.app.mine.entity.ArresDetEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import app.fee.PriceUtils

class ArresDetailRecordAdapter :
    BaseQuickAdapter<ArresDetEntity, BaseViewHolder>(R.layout.mine_item_arres_detail_record, null) {

    override fun convert(helper: BaseViewHolder, item: ArresDetEntity) {
        // Only changeType 1 counts as an increase; every other value, including 0, is shown with a
        // minus sign.
        val flag = if (item.changeType == 1) "+" else "-"
        helper.setText(R.id.tvMoney, flag + LocalStringUtils.moneyFenToyuan(item.changeMoney.toString()))
        helper.setText(R.id.tvTime, DateUtils.timestampToDateString(item.createTime))
        helper.setText(R.id.tv_desc, item.remark)

        val type = item.pltType
        // Only null hides the label; an empty pltType is still passed to parsePlatform.
        if (type == null) {
            helper.setGone(R.id.tvPlatName, false)
        } else {
            helper.setGone(R.id.tvPlatName, true)
            val orderSource = PriceUtils.parsePlatform(type)
            helper.setText(R.id.tvPlatName, "平台：${orderSource.getNameStr()}")
        }


        // Only null hides the container, so an empty orderSunSn still shows the order row with a
        // blank number.
        if (null == item.orderSunSn) {
            helper.setGone(R.id.lly_order_container, false)
        } else {
            helper.setGone(R.id.lly_order_container, true)
            helper.setText(R.id.tv_order_no, "订单编号:" + item.orderSunSn)
            val textView = helper.getView<TextView>(R.id.tv_copy)
            // The listener is set again on every bind, replacing the one left by a recycled row.
            // This keeps the copied number matched to the current item.
            textView.setOnClickListener {
                LocalStringUtils.copyText(mContext, item.orderSunSn)
                ToastUtil.showShortToast(mContext, "订单编号复制成功")
            }
        }
    }

}
