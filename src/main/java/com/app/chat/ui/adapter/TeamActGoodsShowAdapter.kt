/*
 * Binds a mixed list of ChoseComCopTargetEntity rows to one of two layouts, picked by item type.
 * Goods rows are bound straight from dataGoods and show the picture, title, coupon badge, sale and
 * original price and rebate. Shop rows first parse dataGoods.jsonData into a DMShopInfoEntity. One
 * reward amount, set with setRewardMoney, is shared by every goods row.
 */
package com.app.chat.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RatingBar

import com.app.chat.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.entity.DMShopInfoEntity
import com.frame.core.entity.Goods
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

import app.fee.PriceUtils

class TeamActGoodsShowAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity, BaseViewHolder>(null) {

    /**
     * These ids must equal the itemType each entity reports, or the row is bound with the wrong
     * layout.
     */
    val data_type_goods = 1
    val data_type_dm = 2
    /**
     * Shared by all goods rows and passed through moneyFenToyuan for the reward badge.
     */
    private var money=0

    init {
        addItemType(data_type_goods, R.layout.layout_act_goods)
        addItemType(data_type_dm, R.layout.layout_act_dm_shop)
    }

    /**
     * A null shopItem binds nothing and also registers no click ids, so the recycled row keeps its
     * old content.
     */
    private fun convertDMShop(helper: BaseViewHolder, shopItem: DMShopInfoEntity?) {
        shopItem?.let {
            helper.addOnClickListener(R.id.tv_share_dm)
            helper.addOnClickListener(R.id.tv_buy_dm)
            helper.addOnClickListener(R.id.lly_root)
            GlideImageUtil.loadCenterCropImage(
                mContext,
                shopItem.dealBaseInfo?.defaultPic,
                helper.getView(R.id.ivLogo)
            )
            shopItem.shopInfo?.let {
                helper.setText(R.id.tvShopTitle, it.shopName)
                helper.setText(R.id.tv_cate, it.cateName)
                (helper.getView(R.id.ratingBar) as RatingBar).rating = (it.shopPower * 1F / 10)
            }
            val couponInfo: DMShopInfoEntity? = shopItem.couponInfo

            var tv_quan = helper.getView<QuanTextView>(R.id.qtv_quan)
            // The coupon badge shows only when coupon info exists and has a non-empty
            // discountPrice.
            if (couponInfo != null && !TextUtils.isEmpty(couponInfo.discountPrice)) {
                tv_quan?.visibility = View.VISIBLE
                tv_quan?.setTicketMoney(LocalStringUtils.moneyFenToyuan(couponInfo.discountPrice))
            } else {
                tv_quan?.visibility = View.GONE
            }
        }
    }


    fun convertGoods(helper: BaseViewHolder?, item: Goods?) {
        item?:return
        var name = item.title
        var img = item.icon
        var tv_zhuan = helper?.getView<QuanTextView>(R.id.tv_zhuan)
        var tv_quan = helper?.getView<QuanTextView>(R.id.tv_quan)
        var tv_reward = helper?.getView<QuanTextView>(R.id.tv_reward)
        var tv_money = helper?.getView<GoodsMoneyTextView>(R.id.goodsMoney)
        if (img == null || !img.contains("http")) {
            img = "https:" + img
        }
        GlideImageUtil.loadCenterCropImage(mContext, img, helper!!.getView(R.id.iv_goods_pic))
        helper.setText(
            R.id.tv_goods_name,
            MallStringHelper.createStringWithIcon(
                mContext,
                name,
                item.pltType
            )
        )

        //省
        if (item.couponPrice.isNullOrEmpty() || item.couponPrice!!.toDouble() <= 0) {
            // The coupon badge is hidden when couponPrice is null, empty, or parses to zero or
            // less.
            tv_quan?.visibility = View.GONE

        } else {
            tv_quan?.visibility = View.VISIBLE
            // The WPH platform, compared in upper case, uses its own ticket formatter.
            if (item.pltType?.toUpperCase() == "WPH") {
                tv_quan?.setWphTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice, item.pltType?.toUpperCase()))
            } else {
                tv_quan?.setTicketMoney(MallStringHelper.copriceNewSwitch(item.couponPrice, item.pltType?.toUpperCase()))
            }

        }
        //赚
        tv_reward?.setTicketMoney(LocalStringUtils.moneyFenToyuan(money.toString()))


        //显示售价格
        var userFeeEntity = PriceUtils.buildFeeEntity(item)
        // The sale price and its price type both come from one fee entity that PriceUtils builds
        // from the goods item.
        tv_money?.setMoney(userFeeEntity.goodsSalePrice)
        tv_money?.setMoneyType(userFeeEntity.priceSaleType)
        //原价格
        helper.setText(
            R.id.tv_origin_price, MallStringHelper.priceSwitch(
                item.price,
                item.pltType
            )
        )

        //赚
        tv_zhuan?.setTicketMoney(PriceUtils.calcGoodsRebate(item))


        // Share and buy taps on goods rows are reported by these ids.
        helper.addOnClickListener(R.id.tv_share)
        helper.addOnClickListener(R.id.tv_buy)

    }

    /**
     * This does not refresh the list, so rows already bound keep the old reward until they are
     * rebound or the caller notifies the adapter.
     */
    fun setRewardMoney(money: Int){
        this.money=money
    }

    /**
     * Any view type other than goods, including an unknown one, is treated as a shop row. If the
     * JSON parse returns null, convertDMShop binds nothing.
     */
    override fun convert(holder: BaseViewHolder?, item: ChoseComCopTargetEntity?) {
        if (holder != null && holder?.itemViewType == data_type_goods) {  //普
            convertGoods(holder, item?.dataGoods)
        } else {
            holder!!
            convertDMShop(
                holder,
                GsonUtils.parseJSON(item?.dataGoods?.jsonData, DMShopInfoEntity::class.java)
            )
        }
    }

}
