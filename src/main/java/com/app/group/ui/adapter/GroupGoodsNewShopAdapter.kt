/*
 * Binds a mixed list of shareable targets, with goods rows and shop rows each using its own layout
 * picked by the item's view type. For a goods row, `convert` fills the image, title, coupon,
 * rebate and price views, then wires a buy button and a copy-text button to `PermissionHelper2`.
 * The team coupon amount in `teamCopPrice` is shared by every goods row and is added into the
 * shown share earnings and the final price. Set it before the list is bound or refreshed, because
 * rows read it only while they are being bound.
 */
package com.app.group.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.fee.PriceUtils
import app.goods.ad.GoodsAdHelper as PermissionHelper2
import com.app.group.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MallStringHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.math.BigDecimal

/**
 * 分享商品/店铺
 */
@SuppressLint("CheckResult")
class GroupGoodsNewShopAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity,
        BaseViewHolder>(null) {

    /**
     * The item-type values must match what each `ChoseComCopTargetEntity` reports as its item
     * type, because the base adapter picks the layout by that value.
     */
    val data_type_goods = 1 //商品
    val data_type_shop = 2 //店铺
    /**
     * Read raw, then passed through `moneyFenToyuan` before it is displayed or added to the
     * rebate, and also copied onto each goods entity during binding.
     */
    var teamCopPrice: String? = ""

    init {
        addItemType(data_type_goods, R.layout.layout_group_user_cop_used_target_item_goods)
        addItemType(data_type_shop, R.layout.layout_group_user_cop_used_target_item_shop)
    }

    override fun convert(helper: BaseViewHolder?, item: ChoseComCopTargetEntity?) {
        if (helper != null) {
            // Any view type other than `data_type_goods` falls into the shop branch below.
            if (helper.itemViewType == data_type_goods) {
                item?.let { it ->
                    it.dataGoods?.let {
                        val tvQuan = helper.getView<QuanTextView>(R.id.tv_quan)
                        val tvZhuan = helper.getView<QuanTextView>(R.id.tv_zhuan)
                        val tvCouponRebate = helper.getView<QuanTextView>(R.id.tv_cash_coupon)
                        val tvGoodsPrice = helper.getView<QuanTextView>(R.id.tv_cash_coupon2)
                        val tvGoodPriceMax = helper.getView<GoodsMoneyTextView>(R.id.goodsMoney)

                        GlideImageUtil.loadFitCenterImage(mContext, it.icon,
                                helper.getView(R.id.iv_goods_pic))
                        val tvGoodsTitle = helper.getView<TextView>(R.id.tv_goods_title)
                        tvGoodsTitle.text = MallStringHelper.createStringWithIcon(mContext, it.title,
                                it.pltType?.toUpperCase())

                        // The platform code is upper-cased first, so both "wph" and "WPH" take the
                        // `setWphTicketMoney` path.
                        if (it.pltType?.toUpperCase() == "WPH"){
                            tvQuan.setWphTicketMoney(MallStringHelper.copriceNewSwitch(it.couponPrice,it.pltType?.toUpperCase()))
                        }else{
                            tvQuan.setTicketMoney(MallStringHelper.copriceNewSwitch(it.couponPrice,it.pltType?.toUpperCase()))
                        }

                        //设置赚（返利）
                        tvZhuan.setTicketMoney(LocalStringUtils.getOnePointsMoney(PriceUtils.calcGoodsRebate(it)))

                        val calcGoodsRebate = PriceUtils.calcGoodsRebate(it)

                        // Both values are parsed as decimal strings and added exactly, keeping the
                        // larger scale. For example, a rebate of "1.5" plus a converted team price
                        // of "2.00" shows "分享赚¥3.50".
                        val addMoney = BigDecimal(calcGoodsRebate).add(BigDecimal(LocalStringUtils.moneyFenToyuan(teamCopPrice)))


                        helper.setText(R.id.tv_cop_team_price, "分享赚¥$addMoney")

                        //返现券
                        tvCouponRebate?.setTicketMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(teamCopPrice)))
                        //商品券
                        tvGoodsPrice?.setTicketMoney(LocalStringUtils.getOnePointsMoney(LocalStringUtils.moneyFenToyuan(teamCopPrice)))

                        // Only a null, empty or literal "0" coupon counts as no coupon, so a value
                        // like "0.0" still shows the coupon views. `INVISIBLE` keeps the rebate
                        // coupon's space in the layout, while `GONE` removes it.
                        if (it.couponPrice.isNullOrEmpty() || it.couponPrice == "0") {
                            tvQuan.visibility = View.GONE

                            tvCouponRebate?.visibility = View.INVISIBLE
                            tvGoodsPrice?.visibility = View.VISIBLE
                        } else {
                            tvCouponRebate?.visibility = View.VISIBLE
                            tvGoodsPrice?.visibility = View.GONE

                            tvQuan.visibility = View.VISIBLE
                        }
                        // Listeners are set again on every bind, so a recycled row always acts on
                        // the entity it currently shows. The cast requires the adapter's context
                        // to be an `Activity`.
                        helper.setOnClickListener(R.id.tv_btn_buy_now, object : View.OnClickListener {
                            override fun onClick(button: View?) {
                                PermissionHelper2.getInstance()
                                        .runGoodsFlow(true, mContext as Activity, it, Consumer { }, object : Consumer<Throwable> {
                                            override fun accept(t: Throwable?) {
                                                ToastUtil.showShortToast(mContext, t?.message)
                                            }
                                        })
                            }
                        })

                        //复制文案
                        helper.setOnClickListener(R.id.tv_cop_team_price, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The string passed to the success consumer is copied to the
                                // clipboard. Failures are passed to an empty consumer, so they
                                // show no message.
                                PermissionHelper2.getInstance().runGoodsWithDialog(true, mContext as Activity, it, object : Consumer<String> {
                                    override fun accept(t: String?) {
                                        LocalStringUtils.copyText(mContext, t)
                                        ToastUtil.showShortToast(mContext, "复制成功！")
                                    }
                                }, Consumer { })
                            }
                        })


                        //到手价
                        tvGoodPriceMax.setMoney(PriceUtils.subtractRebate(it, LocalStringUtils.moneyFenToyuan(teamCopPrice)))
                        //原价
                        helper.setText(R.id.tv_origin_price, "¥${LocalStringUtils.getOnePointsMoney(PriceUtils.getPriceValue(it).toString())}")

                        // This writes the team price onto the entity itself. It has to happen
                        // before `buildFeeEntity`, which receives that same entity.
                        it.teamCouprice=teamCopPrice
                        val saleFeeEntity = PriceUtils.buildFeeEntity(it)
                        // This overwrites the amount set a few lines above with the sale price
                        // from the fee entity, together with its price type and label.
                        tvGoodPriceMax.setMoney(LocalStringUtils.getOnePointsMoney(saleFeeEntity.goodsSalePrice))
                        tvGoodPriceMax.setMoneyType(saleFeeEntity.priceSaleType)
                        tvGoodPriceMax.setTicketName("到手价")
                    }
                }
            } else {
                item?.let { it ->
                    it.dataShop?.let {
                        // The click captures this row's shop entity, and a failed shop flow is
                        // reported as a short toast.
                        helper.getView<View>(R.id.tv_shop_go)?.setOnClickListener { _ ->
                            PermissionHelper2.getInstance().runShopFlow(true, mContext as Activity, it, Consumer { }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable?) {
                                    ToastUtil.showShortToast(mContext, t?.message)
                                }
                            })
                        }
                        helper.setText(R.id.tv_goods_title, it.shopName)
                        GlideImageUtil.loadFitCenterImage(mContext, it.shopIcon,
                                helper.getView(R.id.iv_shop_icon))

                        // The platform icon comes from the parsed `pltType` rather than from the
                        // shop entity directly.
                        val platform = PriceUtils.parsePlatform(it.pltType)
                        GlideImageUtil.loadCenterCropImage(mContext, platform.iconSrc,
                                helper.getView(R.id.iv_plat_type))
                    }
                }
            }
        }
    }
}
