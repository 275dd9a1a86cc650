/*
 * Binds a withdrawal record row: the amount, the creation time, and a status label whose text and
 * color depend on userStatus.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.WithdrawEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.ShapeUtil

class WithdrawRecordAdapter(data: List<WithdrawEntity>?)
    : BaseQuickAdapter<WithdrawEntity, BaseViewHolder>(R.layout.mine_item_withdraw_record, data){

    public override fun convert(helper: BaseViewHolder, item: WithdrawEntity) {

        // Divides the amount by 100 and shows it with two decimals, so 12345 becomes ¥123.45.
        helper.setText(R.id.tvMoney,"¥${String.format("%.2f",item.outMoney.toDouble()/100)}")
                .setText(R.id.tvTime,DateUtils.timestampToDateString(item.createTime))

        // Resets the label before the status switch. A recycled row with an unlisted userStatus
        // then shows an empty #333333 label instead of the previous item's status.
        helper.setText(R.id.tvType,"")
        helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#333333"))
        when(item.userStatus){
            1 -> {
                helper.setText(R.id.tvType,"审核中")
                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#333333"))
            }
            2 -> {//提现成功
                helper.setText(R.id.tvType,"提现成功")
                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#999999"))
            }
            3,4 -> {
                // Statuses 3 and 4 show the stored cause, or a fixed failure text when the cause
                // is null or empty.
                if (item.cause == null || item.cause!!.isEmpty()) helper.setText(R.id.tvType,"提现失败：审核不通过")
                else helper.setText(R.id.tvType,item.cause)

                helper.setTextColor(R.id.tvType, ShapeUtil.parseColor("#FC0338"))
            }
        }
    }

}
