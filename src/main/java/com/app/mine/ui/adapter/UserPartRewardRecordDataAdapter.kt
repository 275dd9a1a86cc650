/*
 * Binds one row of a reward record list. The five text views of a single item layout are reused
 * for four display modes, chosen by dataSrc. The mode is fixed at construction, and the adapter
 * starts with no data, so rows appear only after the base adapter is given a list. Each mode picks
 * which entity fields fill the date, count, sub, fail and sum slots, and whether the sub slot is
 * visible.
 */
package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.UserPartDataAnlyListEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils
import java.util.Locale

class UserPartRewardRecordDataAdapter(dataSrc: Int) :
    BaseQuickAdapter<UserPartDataAnlyListEntity, BaseViewHolder>(R.layout.layout_user_reward_record_data_item, null) {

    /**
     * Values 1, 2 and 3 each have their own branch in convert, and any other value uses the last
     * branch. Changing it later affects only rows bound after the change.
     */
    var dataSrc: Int = 0

    init {
        this.dataSrc = dataSrc
    }

    public override fun convert(helper: BaseViewHolder?, item: UserPartDataAnlyListEntity?) {
        if (item != null){
            // The sub column is shown in every mode except 2. Mode 2 is the only branch that never
            // writes to it, so hiding it there keeps a recycled row from showing a stale sub
            // value.
            helper!!.setGone(R.id.tv_order_nums_sub, dataSrc != 2)
            when(dataSrc) {
                1 -> {
                    // Shows a period as two MM-dd dates, converted from the yyyy-MM-dd begin and
                    // end dates and split by a line break.
                    helper.setText(R.id.tv_date, String.format(Locale.getDefault(),
                        "%s至\n%s", DateUtils.dateStrToDateStr(item.beginDate, "yyyy-MM-dd", "MM-dd"),
                        DateUtils.dateStrToDateStr(item.endDate, "yyyy-MM-dd", "MM-dd")
                    ))
                    helper.setText(R.id.tv_order_nums, String.format(Locale.getDefault(),
                      "%d", item.lowerOrderNum))
                    helper.setText(R.id.tv_order_nums_sub, String.format(Locale.getDefault(),
                        "%d", item.twoLowerOrderNum))
                    helper.setText(R.id.tv_order_fail, LocalStringUtils.moneyFenToyuan(item.disableSettleReward.toString()))
                    helper.setText(R.id.tv_sum, LocalStringUtils.moneyFenToyuan(item.totalReward.toString()))
                }
                2 -> {
                    helper.setText(R.id.tv_date, item.date)
                    helper.setText(R.id.tv_order_nums, String.format(Locale.getDefault(),
                    "%d", item.orderNum))
                    helper.setText(R.id.tv_order_fail, LocalStringUtils.moneyFenToyuan(item.backReward.toString()))
                    helper.setText(R.id.tv_sum, LocalStringUtils.moneyFenToyuan(item.reward.toString()))
                }
                3 -> {
                    helper.setText(R.id.tv_date, item.orderSn)
                    helper.setText(R.id.tv_order_nums, item.orderNickName)
                    helper.setText(R.id.tv_order_nums_sub, LocalStringUtils.moneyFenToyuan(item.settleReward.toString()))

                    // This branch and the default branch differ only in which nickname, reward and
                    // settle-time fields they read. Both fill the last two slots with MM-dd dates,
                    // not money.
                    helper.setText(R.id.tv_order_fail, DateUtils.dateStrToDateStr(item.orderSettleTime, "MM-dd"))
                    helper.setText(R.id.tv_sum, DateUtils.dateStrToDateStr(item.disableTime, "MM-dd"))
                }
                else -> {
                    helper.setText(R.id.tv_date, item.orderSn)
                    helper.setText(R.id.tv_order_nums, item.nickName)
                    helper.setText(R.id.tv_order_nums_sub, LocalStringUtils.moneyFenToyuan(item.reward.toString()))
                    helper.setText(R.id.tv_order_fail, DateUtils.dateStrToDateStr(item.settleTime, "MM-dd"))
                    helper.setText(R.id.tv_sum, DateUtils.dateStrToDateStr(item.disableTime, "MM-dd"))
                }
            }
        }
    }

}
