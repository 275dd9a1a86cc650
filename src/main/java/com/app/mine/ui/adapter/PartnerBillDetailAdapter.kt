package com.app.mine.ui.adapter

import com.app.mine.R
import com.app.mine.entity.PartnerBillEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.LocalStringUtils

/** Rows of a month's partner bill by platform: the platform, its orders and its commission (fen, shown in yuan). */
class PartnerBillDetailAdapter(data: MutableList<PartnerBillEntity>?) :
    BaseQuickAdapter<PartnerBillEntity, BaseViewHolder>(R.layout.mine_item_partner_bill_detail, data) {

    override fun convert(helper: BaseViewHolder?, item: PartnerBillEntity?) {
        helper?.setText(R.id.tvPltName, item?.pltTypeName)
        helper?.setText(R.id.tvOrderNum, "${item?.num ?: 0}笔")
        helper?.setText(R.id.tvMoney, LocalStringUtils.moneyFenToyuan(item?.pltMoney))
    }
}
