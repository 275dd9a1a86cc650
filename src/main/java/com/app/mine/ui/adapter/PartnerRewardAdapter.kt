/*
 * Binds each partner bill entry to a reward row, showing its name, its creation time formatted by
 * DateUtils, and a signed amount whose sign and colour come from the change type.
 */
package com.app.mine.ui.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils

class PartnerRewardAdapter(
    data: List<PartnerBillEntity>?
) : BaseQuickAdapter<PartnerBillEntity, BaseViewHolder>(R.layout.mine_item_partner_reward, data) {

    override fun convert(helper: BaseViewHolder?, item: PartnerBillEntity?) {
        val tvRewardMoney: TextView? = helper?.getView<MoneyTextview>(R.id.tvRewardMoney)
        helper?.setText(R.id.tvRewardName, item?.changeCodeName)
        helper?.setText(R.id.tvRewardTime, DateUtils.timestampToDateString(item?.createTime))

        // A null changeType counts as 1, so it is shown in red with a "+" prefix; 2 is shown in
        // grey with "-"; any other value sets neither colour nor text on the money view.
        when(item?.changeType?:1){
            1->{
                tvRewardMoney?.setTextColor(ContextCompat.getColor(mContext, R.color.color_FC0338))
                // The amount is converted by LocalStringUtils.moneyFenToyuan before the sign is
                // prepended.
                tvRewardMoney?.text = "+"+ LocalStringUtils.moneyFenToyuan(item?.changeMoney)
            }
            2->{
                tvRewardMoney?.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                tvRewardMoney?.text = "-"+ LocalStringUtils.moneyFenToyuan(item?.changeMoney)
            }
        }

    }
}
