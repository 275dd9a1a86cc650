/*
 * Binds PartnerDataEntity items to cards that show the name and use the icon field as the card's
 * background color int.
 */
package com.app.mine.ui.adapter

import android.support.v7.widget.CardView
import com.app.mine.R
import com.app.mine.entity.PartnerDataEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PartnerDataAdapter(data:MutableList<PartnerDataEntity>?):BaseQuickAdapter<PartnerDataEntity,BaseViewHolder>(R.layout.mine_item_partner_data,data) {

    override fun convert(helper: BaseViewHolder?, item: PartnerDataEntity?) {
        helper?.setText(R.id.tvName,item?.name)
        // A null icon becomes 0, which as an ARGB color is fully transparent.
        helper?.getView<CardView>(R.id.viewBac)?.setCardBackgroundColor(item?.icon?:0)
    }

}
