/*
 * Binds a mixed list of goods rows and shop rows, each laid out by its item type. Goods rows
 * combine the item's coupon, rebate and price figures from PriceUtils with the adapter-wide
 * teamCopPrice to fill the coupon badges, a share-earnings label and the final price. Shop rows
 * show a name, a shop icon and a platform icon. teamCopPrice is read on every bind, so it must be
 * set before the list is bound or refreshed. Buy, share-price and shop-button clicks are reported
 * through the adapter's child-click listener.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mine.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

import java.math.BigDecimal

import app.fee.PriceUtils

class CopGoodsShopAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity, BaseViewHolder>(null) {

    /**
     * These values must equal the itemType each entity reports; any type other than
     * data_type_goods falls into the shop branch of convert.
     */
    val data_type_goods = 1
    val data_type_shop = 2

    /**
     * Holds one team amount shared by all goods rows; it is passed through moneyFenToyuan before
     * it is shown or summed, and it is written into each bound goods entity.
     */
    var teamCopPrice: String = ""

    /**
     * Maps each view type to its layout, which lets convert look up goods-only or shop-only view
     * ids for that type.
     */
    init {
        addItemType(data_type_goods, R.layout.layout_user_cop_used_target_item_goods)
        addItemType(data_type_shop, R.layout.layout_user_cop_used_target_item_shop)
    }


    override fun convert(helper: BaseViewHolder?, item: ChoseComCopTargetEntity?) {

        if (helper == null)
            return

        if (helper.itemViewType == data_type_goods) {

            if (item != null) {

                val dataGoods = item.dataGoods
                if (dataGoods != null) {

                    val one = helper.getView<QuanTextView>(R.id.tv_quan)
                    val two = helper.getView<QuanTextView>(R.id.tv_zhuan)
                    val goodsMoneyCash = helper.getView<QuanTextView?>(R.id.tv_cash_coupon)
                    val goodsMoneyCashTwo = helper.getView<QuanTextView?>(R.id.tv_cash_coupon2)
                    val goodsMoney = helper.getView<GoodsMoneyTextView>(R.id.goodsMoney)

                    GlideImageUtil.loadFitCenterImage(
                        mContext,
                        dataGoods.icon,
                        helper.getView<ImageView>(R.id.iv_goods_pic)
                    )

                    val mTvGoodsNameStr =
                        MallStringHelper.createStringWithIcon(
                            mContext,
                            dataGoods.title,
                            dataGoods.pltType?.toUpperCase()
                        )

                    helper.getView<TextView>(R.id.tv_goods_title).text = mTvGoodsNameStr

                    // Only the exact string WPH takes the setWphTicketMoney path; both paths show
                    // the same couponPrice conversion.
                    if (dataGoods.pltType == "WPH") {
                        one.setWphTicketMoney(
                            MallStringHelper.copriceNewSwitch(
                                dataGoods.couponPrice,
                                dataGoods.pltType?.toUpperCase()
                            )
                        )
                    } else {
                        one.setTicketMoney(
                            MallStringHelper.copriceNewSwitch(
                                dataGoods.couponPrice,
                                dataGoods.pltType?.toUpperCase()
                            )
                        )
                    }
                    two.setTicketMoney(
                        LocalStringUtils.getOnePointsMoney(
                            PriceUtils.calcGoodsRebate(
                                dataGoods
                            )
                        )
                    )

                    // The share label adds the rebate to the converted team amount with BigDecimal
                    // and prints the result with toString; for example, 1.5 plus 2.00 gives 3.50,
                    // because addition keeps the larger scale.
                    val sum1 = BigDecimal(PriceUtils.calcGoodsRebate(dataGoods))
                    val sum2 = BigDecimal(LocalStringUtils.moneyFenToyuan(this.teamCopPrice))
                    val finalSum = sum1.add(sum2)

                    helper.setText(R.id.tv_cop_team_price, "分享赚¥$finalSum")

                    goodsMoneyCash?.setTicketMoney(
                        LocalStringUtils.getOnePointsMoney(
                            LocalStringUtils.moneyFenToyuan(
                                this.teamCopPrice
                            )
                        )
                    )
                    goodsMoneyCashTwo?.setTicketMoney(
                        LocalStringUtils.getOnePointsMoney(
                            LocalStringUtils.moneyFenToyuan(
                                this.teamCopPrice
                            )
                        )
                    )

                    // A coupon price that is null, empty or "0" hides the coupon badge and swaps
                    // which cash badge is shown. Both branches set all three visibilities, because
                    // recycled rows would otherwise keep the previous row's state. INVISIBLE keeps
                    // goodsMoneyCash's space, while GONE removes it.
                    if (dataGoods.couponPrice.isNullOrEmpty() || dataGoods.couponPrice == "0") {

                        one.visibility = View.GONE
                        goodsMoneyCash?.visibility = View.INVISIBLE
                        goodsMoneyCashTwo?.visibility = View.VISIBLE

                    } else {

                        goodsMoneyCash?.visibility = View.VISIBLE
                        goodsMoneyCashTwo?.visibility = View.GONE
                        one.visibility = View.VISIBLE
                    }

                    helper.addOnClickListener(R.id.tv_btn_buy_now)


                    val subtractRebate =
                        PriceUtils.subtractRebate(dataGoods, LocalStringUtils.moneyFenToyuan(teamCopPrice))
                    goodsMoney.setMoney(subtractRebate)

                    helper.setText(
                        R.id.tv_origin_price,
                        "¥" + LocalStringUtils.getOnePointsMoney(PriceUtils.getPriceValue(dataGoods).toString())
                    )

                    // Copies teamCopPrice onto the entity before it is passed to buildFeeEntity,
                    // so the fee entity is built from an item that carries the current team
                    // amount; this changes the item held in the adapter's data.
                    dataGoods.teamCouprice = teamCopPrice

                    val buildFeeEntity = PriceUtils.buildFeeEntity(dataGoods)
                    // Sets the price from buildFeeEntity after the earlier setMoney call, with the
                    // price type and the 到手价 label set on the same view.
                    goodsMoney.setMoney(LocalStringUtils.getOnePointsMoney(buildFeeEntity.goodsSalePrice))
                    goodsMoney.setMoneyType(buildFeeEntity.priceSaleType)

                    goodsMoney.setTicketName("到手价")
                }
            }

            // This listener is registered for every goods-type row, even when the item or its
            // goods data is null.
            helper.addOnClickListener(R.id.tv_cop_team_price)
        } else {

            if (item != null) {

                val dataShop = item.dataShop
                if (dataShop != null) {

                    helper.addOnClickListener(R.id.tv_shop_go)

                    helper.setText(R.id.tv_goods_title, dataShop.shopName)
                    GlideImageUtil.loadFitCenterImage(
                        mContext,
                        dataShop.shopIcon,
                        helper.getView<ImageView>(R.id.iv_shop_icon)
                    )

                    // The platform icon comes from the parsed pltType and is loaded
                    // center-cropped, unlike the fit-center shop icon.
                    val parsePlatform = PriceUtils.parsePlatform(dataShop.pltType)
                    val iconSrc = parsePlatform.iconSrc
                    GlideImageUtil.loadCenterCropImage(
                        mContext,
                        iconSrc,
                        helper.getView<ImageView>(R.id.iv_plat_type)
                    )
                }
            }
        }
    }
}
