/*
 * Binds one take-away shop card: logo, name, distance, rating, minimum order, delivery fee,
 * delivery-type badge, monthly sales, lead time, commission label, an optional recommendation line
 * and a flow list of sale tags. Numeric fields arrive as strings and are reformatted for display.
 * Tag lists longer than three start collapsed to three entries, and an arrow button toggles them.
 * The expanded or collapsed state is stored in the entity's isOpen field, so it survives when the
 * row is rebound.
 */
package com.app.mall.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.app.mall.entity.LocalLifeSecItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.manager.FlowLayoutManager
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class LocalLifeTakeAwayAdapter : BaseQuickAdapter<LocalLifeSecItemEntity, BaseViewHolder>(R.layout.item_local_life_take_away_layout) {

    override fun convert(helper: BaseViewHolder?, item: LocalLifeSecItemEntity?) {
        GlideImageUtil.loadCenterCropImage(mContext, item?.pict_url, helper?.getView(R.id.ivLogo))
        helper?.setText(R.id.tvShopTitle, item?.usable_shop_name)
        // Distances above 1000 are shown in kilometres with one decimal, for example "1500"
        // becomes 1.5km. Values at or below 1000, including "1000" itself, are shown as given with
        // an m suffix. A distance that cannot be parsed counts as 0.0, so it takes the metre
        // branch.
        val d = 1000
        if ((item?.distance?.toDoubleOrNull() ?: 0.0) > d) {
            helper?.setText(R.id.tv_distance, "${String.format("%.1f", (item?.distance?.toDoubleOrNull() ?: 0.0) / d)}km")
        } else {
            helper?.setText(R.id.tv_distance, "${item?.distance}m")
        }

        helper?.setText(R.id.tvScore, "${item?.localization_extend?.user_rating}分")
        //起送￥10   配送费
        var min = item?.localization_extend?.delivery_min_price
        // The integer part is shown alone only when the fractional part parses to zero or less, so
        // "10.00" becomes ¥10. With "10.50", the fraction 50.0 is above zero, so the whole string
        // is kept. A null price fails the contains check and is printed as is.
        if (min?.contains(".") == true) {
            var minStrArray = min!!.split(".")
            var minDouble = minStrArray[1].toDoubleOrNull() ?: 0.0
            if (minDouble <= 0) {
                helper?.setText(R.id.tv_cate, "起送¥${minStrArray?.get(0)}　配送费")
            } else {
                helper?.setText(R.id.tv_cate, "起送¥${min}　配送费")
            }
        } else {
            helper?.setText(R.id.tv_cate, "起送¥${min}　配送费")
        }


        //¥5.5
        var cost = item?.localization_extend?.delivery_fee
        // This uses the same trimming as the minimum price: "5.0" becomes ¥5, while "5.5" stays
        // ¥5.5.
        if (cost?.contains(".") == true) {
            var costStrArray = cost!!.split(".")
            var costD = costStrArray[1].toDoubleOrNull() ?: 0.0
            if (costD <= 0) {
                helper?.setText(R.id.tv_cate2, "¥${costStrArray?.get(0)}")
            } else {
                helper?.setText(R.id.tv_cate2, "¥${cost}")
            }
        } else {
            helper?.setText(R.id.tv_cate2, "¥${cost}")
        }


        //蓝骑士专送
        val tv_cate3 = helper?.getView<TextView>(R.id.tv_cate3)
        // A missing delivery type is treated as "0". Types "0" and "3" each show a badge, and any
        // other value hides it.
        var deliveryType = item?.localization_extend?.delivery_type ?: "0"
        if (deliveryType == "0") { //蓝骑士专送
            tv_cate3?.visibility = View.VISIBLE
            tv_cate3?.text = "蓝骑士专送"
        } else if ("3" == deliveryType) {
            tv_cate3?.visibility = View.VISIBLE
            tv_cate3?.text = "全城送"
        } else {
            tv_cate3?.visibility = View.GONE
        }
        var volume = item?.volume
        // Monthly sales keep only the part before the first dot, for example "120.0" becomes 120.
        if (volume?.contains(".") == true) {
            helper?.setText(R.id.tv_month, "月售 ${volume?.split(".")?.get(0)}")
        } else {
            helper?.setText(R.id.tv_month, "月售 ${item?.volume}")
        }
        helper?.setText(R.id.tv_time, "${item?.localization_extend?.order_lead_time}分钟")

        //返券
        val qtvFan = helper?.getView<QuanTextView>(R.id.qtv_fan)
        var qtvFanStr: String
        // The commission rate goes through LocalStringUtils.moneyFenToyuanWOP, a percent sign is
        // added, and the result feeds the ticket view.
        qtvFanStr = "${LocalStringUtils.moneyFenToyuanWOP(item?.commission_rate)}%"
        qtvFan?.setWphTicketMoney(qtvFanStr)

        //是否显示--商家好评     tv_cate4
        val tv_cate4 = helper?.getView<TextView>(R.id.tv_cate4)
        if (tv_cate4 != null) {
            val some = item?.localization_extend?.recommend_reasons
            val strList = some?.get("string")
            if (strList.isNullOrEmpty()) {
                tv_cate4.visibility = View.GONE
            } else {
                tv_cate4.visibility = View.VISIBLE
            }
            // The text is set even when the view is hidden. getOrNull gives null for an empty list
            // instead of throwing.
            tv_cate4.text = some?.get("string")?.getOrNull(0)
        }

        val rvDiscounts = helper?.getView<RecyclerView>(R.id.rvDiscounts)
        val ivArrow = helper?.getView<ImageView>(R.id.ivArrow)

        if (item?.isOpen == 0) ivArrow?.setImageResource(R.mipmap.icon_life_down) else ivArrow?.setImageResource(R.mipmap.icon_life_up)

        // A new layout manager and tag adapter are attached on every bind, so no tag state carries
        // over from the previously bound item.
        rvDiscounts?.layoutManager = FlowLayoutManager()
        var listTags = item?.localization_extend?.sale_tags?.get("string"); var adapter = LocalLifeTakeAwayCateAdapter(); rvDiscounts?.adapter = adapter
        // With more than three tags the arrow appears, and the list is cut to the first three
        // unless isOpen marks the card as expanded. For example, five tags with isOpen 0 show
        // three.
        if ((listTags?.size ?: 0) > 3) {
            ivArrow?.visibility = View.VISIBLE
            listTags = if (item?.isOpen == 0) listTags?.subList(0, 3) else listTags; adapter.setNewData(listTags)
        } else {
            if ((listTags?.size ?: 0) > 0) {
                ivArrow?.visibility = View.GONE
                adapter.setNewData(listTags)
            } else {
                ivArrow?.visibility = View.GONE
            }
        }

        // The click toggles isOpen on the item itself. Expanding reloads the full tag list from
        // the entity. Collapsing cuts the current full list back to three entries.
        ivArrow?.setOnClickListener {
            if (item?.isOpen == 0) {
                listTags = item?.localization_extend?.sale_tags?.get("string")
                item?.isOpen = 1
                adapter.setNewData(listTags)
                ivArrow?.setImageResource(R.mipmap.icon_life_up)
            } else {
                item?.isOpen = 0
                listTags = listTags?.subList(0, 3)
                adapter.setNewData(listTags)
                ivArrow?.setImageResource(R.mipmap.icon_life_down)
            }
        }
    }
}
